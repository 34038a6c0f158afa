/*
 * Serializable holder for one service, with price and sales count as Strings.
 */
package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

public class ServiceManagementBean implements Serializable{
	
	public String id, saleNum, serviceImg, serviceName, servicePrice;
	
	
}
