// Stand-in for an obfuscated class of the Baidu walking-navigation SDK, named only by the SDK's
// overlay com.baidu.platform.comapi.wnplatform.h.a (which just has to compile): the up and down icon
// resources for a guide kind. No kind has icons here.
package com.baidu.platform.comapi.walknavi.g.b;

import com.baidu.mapapi.walknavi.model.RouteGuideKind;

public class c {
    public static int[] a(RouteGuideKind kind) {
        return new int[]{0, 0};
    }
}
