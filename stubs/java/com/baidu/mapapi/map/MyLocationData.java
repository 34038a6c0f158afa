// Stand-in for the Baidu map SDK's MyLocationData: the device position shown on the map. The
// stand-in map draws none of it, so the builder keeps no values.
package com.baidu.mapapi.map;

public class MyLocationData {

    public static class Builder {

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public Builder satellitesNum(int satellitesNum) {
            return this;
        }

        public Builder speed(float speed) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
