// Stand-in for an obfuscated class of the Baidu walking-navigation SDK, named only by the SDK's
// overlay com.baidu.platform.comapi.wnplatform.h.c (which just has to compile). h() is the
// navigation mode; with no navigation there is none (0).
package com.baidu.platform.comapi.wnplatform;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public int h() {
        return 0;
    }
}
