/*
 * Serializable holder for one bound bank card, with its bank display fields.
 */
package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

public class UserBankListBean implements Serializable{
	
	public String bankColor, bankIcon, bankId, bankName, cardNo, cardUserName, id, shopCenterId;
	
	
}
