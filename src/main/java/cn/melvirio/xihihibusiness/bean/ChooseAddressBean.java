/*
 * Serializable holder for a chosen place; latitude and longitude stay Strings, so callers must
 * parse them.
 */
package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

public class ChooseAddressBean implements Serializable{
    public String name;
    public String site;
    public String address;
    public String latitude;
    public String longitude;
}
