/*
 * Serializable holder for one FAQ entry: its id, title and info text.
 */
package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

public class CommonProblemsBean implements Serializable{
	
	public String faqInfo, faqTitle, id;
	
}
