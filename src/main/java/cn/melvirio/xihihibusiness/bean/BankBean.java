/*
 * Serializable field holder for one bank entry: id, name, color and icon.
 */
package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

/**
 * 银行List
 */
public class BankBean implements Serializable {
	
	public String id, bankColor, bankIcon, bankName;
	
}
