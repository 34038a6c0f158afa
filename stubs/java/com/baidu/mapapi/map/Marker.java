// Stand-in for the Baidu map SDK's Marker. The stand-in map draws no overlays, so it makes no
// markers; the type is only named by the app's marker-click listener.
package com.baidu.mapapi.map;

public class Marker {
    private int zIndex;

    public int getZIndex() {
        return zIndex;
    }
}
