package cn.melvirio.xihihibusiness.jpush;

import cn.jpush.android.api.JPushInterface;
import cn.melvirio.xihihibusiness.app.MyApplication;

/**
 * 推送别名
 */
public class JPushUtils {

    private static JPushUtils instance;
    /**
     * Each alias call gets its own sequence number.
     */
    private int sequence;

    public static synchronized JPushUtils getInstance() {
        if (instance == null) {
            instance = new JPushUtils();
        }
        return instance;
    }

    /**
     * An empty alias clears it (used on logout).
     */
    public void setAlias(String alias) {
        JPushInterface.setAlias(MyApplication.appContext, ++sequence, alias);
    }
}
