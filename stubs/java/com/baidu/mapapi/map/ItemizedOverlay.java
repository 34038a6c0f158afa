// Stand-in for the Baidu map SDK's ItemizedOverlay, the base of the obfuscated walking-navigation
// overlays under com.baidu.platform.comapi.wnplatform.h. The stand-in map draws no overlays, so
// it keeps no items.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class ItemizedOverlay {

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
    }

    public void addItem(MarkerOptions item) {
    }

    public void removeAll() {
    }
}
