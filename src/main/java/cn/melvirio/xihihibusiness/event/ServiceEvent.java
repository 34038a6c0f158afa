/*
 * Holds one integer type code; the empty constructor leaves it 0.
 */
package cn.melvirio.xihihibusiness.event;

public class ServiceEvent {
	public int type;
	public ServiceEvent(int type){
		this.type = type;
	}
	public ServiceEvent(){
	}
}
