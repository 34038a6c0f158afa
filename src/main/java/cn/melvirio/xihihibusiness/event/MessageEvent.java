/*
 * Carries one integer type code, and has no no-argument constructor.
 */
package cn.melvirio.xihihibusiness.event;

public class MessageEvent {
	public int type;
	public MessageEvent(int type){
		this.type = type;
	}
}
