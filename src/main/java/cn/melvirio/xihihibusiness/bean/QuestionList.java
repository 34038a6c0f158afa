/*
 * Serializable holder for a FAQ list item, with only its id and title.
 */
package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

public class QuestionList implements Serializable {
    public String faqTitle;
    public String id;
}
