package cn.melvirio.xihihibusiness.bean;

/**
 * Not Serializable, unlike most beans here, so it cannot travel as a Serializable extra.
 */
public class AboutUsBean {
    public String copyright,copyrightEn,email,weChat,servicePhone;
    public int shopTxWeek,shifuTxWeek;
}
