package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

/**
 * 账户明细
 *
 */

public class UserOrderDetailsBean implements Serializable {

    /**
     * createDate : 2018-07-02 16:08:56
     * couponShopMoney : 0.00
     * couponSysMoney : 0.00
     * id : 8aad847064707228016475124fd5002d
     * lastRefundDate : 2018-07-04 16:08:56
     * nowDate : 2018-07-02 00:00:00
     * orderNo : 1601008970
     * payDate :
     * payType :
     * payTypeLabel : 未支付
     * realPrice : 50.00
     * refundDate : 48
     * serviceImg :
     * serviceName : 2B
     * servicePrice : 50.00
     * shopName :
     * shopOrderStatus : 0
     * shopOrderStatusLabel : 待支付
     * verificateCode : 12345678
     * verificateCodeImg : xxx.png.jpg
     * verificateFlag : 1
     */

    public String createDate;
    public String couponShopMoney;
    public String couponSysMoney;
    public String id;
    /**
     * In the sample, lastRefundDate falls refundDate hours (48) after createDate, two days later
     * at the same time of day.
     */
    public String lastRefundDate;
    public String nowDate;
    public String orderNo;
    public String payDate;
    public String payType;
    public String payTypeLabel;
    /**
     * realPrice and servicePrice are text like "50.00"; parse them before arithmetic.
     */
    public String realPrice;
    /**
     * refundDate is an hour count (48 in the sample), not a date.
     */
    public int refundDate;
    public String serviceImg;
    public String serviceName;
    public String servicePrice;
    public String shopName;
    public String shopOrderStatus;
    public String shopOrderStatusLabel;
    public String verificateCode;
    public String verificateCodeImg;
    public String verificateFlag;
}
