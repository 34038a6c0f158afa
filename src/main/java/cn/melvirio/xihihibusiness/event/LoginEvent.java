/*
 * Carries one integer type code, and has no no-argument constructor.
 */
package cn.melvirio.xihihibusiness.event;

public class LoginEvent {
	public int type;
	public LoginEvent(int type){
		this.type=type;
	}
}
