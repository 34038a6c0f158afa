/*
 * Holds one integer type code; the empty constructor leaves it 0.
 */
package cn.melvirio.xihihibusiness.event;

public class ShopScertificationEvevt {
	public int type;
	public ShopScertificationEvevt(int type){
		this.type = type;
	}
	public ShopScertificationEvevt(){
	}
}
