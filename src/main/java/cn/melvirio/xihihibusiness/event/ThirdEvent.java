/*
 * Holds one integer type code; the empty constructor leaves it 0.
 */
package cn.melvirio.xihihibusiness.event;

public class ThirdEvent {
	public int type;
	public ThirdEvent(int type) {
		this.type=type;
	}
	public ThirdEvent() {
	}
}
