package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

/**
 * 优惠卷
 */

public class CouPonBean implements Serializable {
	
	/**
	 * couponBeginDate : 2018-08-30
	 * couponEndDate : 2018-08-31
	 * couponMoney : 5.00
	 * couponNumNow : 10
	 * couponType : 1
	 * couponTypeLabel : 可叠加
	 * id : 8aad72a065742d9f016574cbb85f0037
	 */
	
	public String couponBeginDate, couponEndDate, couponMoney, couponNumNow, couponType, couponTypeLabel, id;
	
}
