// Stand-in for the Baidu map SDK's MarkerOptions: the icon and position of a marker to add. The
// stand-in map draws no markers, so it keeps neither.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }
}
