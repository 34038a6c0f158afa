/*
 * Holds one integer type code; the empty constructor leaves it 0.
 */
package cn.melvirio.xihihibusiness.event;

public class UserBankEvent {
	public int type;
	public UserBankEvent(int type) {
		this.type=type;
	}
	public UserBankEvent() {
	}
}
