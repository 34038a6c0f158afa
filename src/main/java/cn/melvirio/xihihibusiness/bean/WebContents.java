/*
 * Serializable holder for web content with both capitalised and lower-case title and content
 * fields, so readers must check whichever one is set.
 */
package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

public class WebContents implements Serializable {

    public String AddTime;
    public String Contents;
    public String Id;
    public String Title;
    public String createDate;
    public String content;
    public String title;
}
