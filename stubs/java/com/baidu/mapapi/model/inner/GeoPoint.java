// Stand-in for the Baidu map SDK's internal GeoPoint; only the obfuscated overlays under
// com.baidu.platform.comapi.wnplatform.h make one (and discard it), so it keeps no values.
package com.baidu.mapapi.model.inner;

public class GeoPoint {

    public GeoPoint(double latitude, double longitude) {
    }
}
