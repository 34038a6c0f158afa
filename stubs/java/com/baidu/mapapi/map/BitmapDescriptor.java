// Stand-in for the Baidu map SDK's BitmapDescriptor: an image for a marker. The stand-in map
// draws no markers, so it keeps no image.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    BitmapDescriptor(Bitmap bitmap) {
    }
}
