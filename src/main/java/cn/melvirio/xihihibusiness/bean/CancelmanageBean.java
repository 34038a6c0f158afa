/*
 * Serializable holder for one consumption record; every field, including the price and the
 * verification date, is a String, so callers must parse them.
 */
package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

/**
 * 消费记录
 */
public class CancelmanageBean implements Serializable{

    /**
     * id : 49
     * realPrice : 100.00
     * verificateCode : DFDS34
     * verificateDate : 2018-07-14 09:33:36
     */

    public String id;
    public String realPrice;
    public String verificateCode;
    public String verificateDate;
}
