// Stand-in for an obfuscated logging class of the Baidu walking-navigation SDK, named only by the
// obfuscated overlay com.baidu.platform.comapi.wnplatform.h.c: writes to the Android log.
package com.baidu.platform.comapi.wnplatform.d;

import android.util.Log;

public class a {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
