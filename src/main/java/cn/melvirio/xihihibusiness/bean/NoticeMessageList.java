/*
 * Serializable holder for one notice message tied to an order; servicePrice is the only numeric
 * field.
 */
package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

public class NoticeMessageList implements Serializable {
    public String createDate,id,info,orderId,orderStatus;
    public String orderStatusLabel,readFlag,serviceImg,serviceName;
    public int servicePrice;
    public String shopId,title;
}
