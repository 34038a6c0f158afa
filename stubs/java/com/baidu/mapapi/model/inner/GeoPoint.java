// Stand-in for the Baidu map SDK's internal GeoPoint; only the decompiled overlays under
// com.baidu.platform.comapi.wnplatform.h make one (and discard it).
package com.baidu.mapapi.model.inner;

public class GeoPoint {
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
