package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

/**
 * 用户账户 订单列表
 *
 */

public class UserOrderList implements Serializable {

    /**
     * mHeadImg : 09671532406367977.jpg
     * lastRefundDate : 1532600574554
     * id : 8aaa0d29645182de0164530408d20003
     * mHxUsername : 8aaa0d29645182de016452fa30c80001
     * nowDate : 1532427774554
     * orderNo : 788854727
     * payType : 2
     * realPrice : 61391
     * sHxUsername : 8aad7757640abfe501640ee64b360006
     * serviceImg : 351531294642395.png.jpg
     * serviceName : 价格测试
     * servicePrice : 61291
     * shopName : 圆通
     * shopOrderStatus : 0
     * shopOrderStatusLabel : 待服务
     */

    public String contactPhone;
    public String id;
    /**
     * lastRefundDate and nowDate are epoch milliseconds, hence long. In the sample they differ by
     * 172,800,000 ms, which is 48 hours.
     */
    public long lastRefundDate;
    public String mHeadImg;
    public String mHxPassword;
    public String mHxUsername;
    public String mNickName;
    public long nowDate;
    public String orderNo;
    public String payType;
    /**
     * realPrice is an int here (61391 in the sample), while servicePrice stays a string.
     */
    public int realPrice;
    public String sHxPassword;
    public String sHxUsername;
    public String serviceImg;
    public String serviceName;
    public String servicePrice;
    public String shopName;
    public String shopOrderStatus;
    public String shopOrderStatusLabel;
}
