// Stand-in for the Baidu map SDK's ItemizedOverlay, the base of the decompiled walking-navigation
// overlays under com.baidu.platform.comapi.wnplatform.h. It only keeps the items; the stand-in
// map draws no overlays.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay {
    private final List<MarkerOptions> items = new ArrayList<>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
    }

    public void addItem(MarkerOptions item) {
        items.add(item);
    }

    public void removeAll() {
        items.clear();
    }
}
