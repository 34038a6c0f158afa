package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;
import java.util.List;

public class LevelBean implements Serializable {
	
	/**
	 * bigest : 1000
	 * bili : 0.0000
	 * cha : 0
	 * content : [{"point":0,"pointRate":"2.8"},{"point":0,"pointRate":"2.8"},{"point":0,"pointRate":"2.8"},{"point":0,"pointRate":"2.8"},{"point":0,"pointRate":"2.8"},{"point":0,"pointRate":"2.8"}]
	 * memberQuanyi : 提现，优惠券，折扣，热销 联合会员
	 * memberShengji : 小喜会员升入大喜会员
	 * shifuQuanyi : 【洗洗大喜员工】提现，优惠券，折扣，热销
	 * shifuShengji : 小喜员工升入大喜员工
	 */
	
	public int bigest, cha;
	/**
	 * bili is text such as "0.0000", while bigest and cha are ints, e.g. 1000 and 0.
	 */
	public String bili, memberQuanyi, memberShengji, shifuQuanyi, shifuShengji;
	public List<ContentBean> content;
	
	public static class ContentBean {
		/**
		 * point : 0
		 * pointRate : 2.8
		 */
		
		public int point;
		/**
		 * pointRate stays a string, e.g. "2.8"; parse it before arithmetic.
		 */
		public String pointRate;
	}
}
