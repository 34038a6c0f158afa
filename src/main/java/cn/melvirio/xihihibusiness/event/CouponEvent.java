/*
 * Otto event; CouponFragment reloads its list on each one, ignoring type.
 */
package cn.melvirio.xihihibusiness.event;

public class CouponEvent {
	public int type;
	public CouponEvent(int type){
		this.type = type;
	}
	public CouponEvent(){
	}
}
