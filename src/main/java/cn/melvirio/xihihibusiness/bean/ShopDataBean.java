/*
 * Serializable holder for shop display data; img is a list of image Strings that stays null until
 * set.
 */
package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;
import java.util.List;

public class ShopDataBean implements Serializable{
	
	public String shopname,phone,location,positioning,imgUrl;//名称，电话，地址，坐标,
	public String time;//营业时间
	public List<String> img; //图片
	
	
}
