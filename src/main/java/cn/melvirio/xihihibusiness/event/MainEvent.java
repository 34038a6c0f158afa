/*
 * Holds one integer type code; the empty constructor leaves it 0.
 */
package cn.melvirio.xihihibusiness.event;

public class MainEvent {
	public int type;
	public MainEvent(int type){
		this.type = type;
	}
	public MainEvent(){
	}
}
