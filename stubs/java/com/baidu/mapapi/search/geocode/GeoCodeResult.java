// Stand-in for the Baidu search SDK's GeoCodeResult (address -> coordinates). The GeoCoder
// stand-in never produces one, since the app only reverse-geocodes; the app's listener reads it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
