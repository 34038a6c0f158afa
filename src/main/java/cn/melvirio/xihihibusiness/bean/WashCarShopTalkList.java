/*
 * Serializable holder for one evaluation entry; evaluateVal is the only int, while the image and
 * zhui fields stay Strings.
 */
package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

public class WashCarShopTalkList implements Serializable {
    public String createDate,evaluateImgs,evaluateInfo;
    public int evaluateVal;
    public String headImg;
    public String id,nickName,serviceName;
    public String zhuiDate,zhuiEvaluate,zhuiImgs;
}
