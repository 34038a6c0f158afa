// Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api), behind the app's JPushUtils.
// The push service is not rebuilt: the alias the app sets is only recorded.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static volatile String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
