/*
 * Holds one integer type code; the empty constructor leaves it 0.
 */
package cn.melvirio.xihihibusiness.event;

public class CaptureEvent {
	public int type;
	public CaptureEvent(int type){
		this.type = type;
	}
	public CaptureEvent(){
	}
}
