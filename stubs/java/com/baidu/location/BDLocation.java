// Stand-in for the Baidu location SDK's BDLocation: a position fix made by the LocationClient
// stand-in, with the address parts of the nearest place of the GeoCoder stand-in's list.
package com.baidu.location;

public class BDLocation {
    int locType;
    double latitude, longitude;
    String province, city, district, street, streetNumber, addrStr;
    float radius, direction, speed;
    int satelliteNumber;

    /** 161: a network fix; 66: an offline fix. */
    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public float getSpeed() {
        return speed;
    }
}
