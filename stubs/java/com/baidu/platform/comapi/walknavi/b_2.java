// Stand-in for an obfuscated class of the Baidu walking-navigation SDK, named only by the SDK's
// overlays under com.baidu.platform.comapi.wnplatform.h (which just have to compile). Walking
// navigation is not part of this app, so there is no navigation map view.
package com.baidu.platform.comapi.walknavi;

import com.baidu.mapapi.map.MapView;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private final MapHolder mapHolder = new MapHolder();

    public static b_2 a() {
        return INSTANCE;
    }

    public MapHolder I() {
        return mapHolder;
    }

    public static class MapHolder {
        private MapView mapView;

        public MapView a() {
            return mapView;
        }
    }
}
