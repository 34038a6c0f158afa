package cn.melvirio.xihihibusiness.app;

import android.app.Application;
import android.content.Context;

import cn.melvirio.xihihibusiness.chat.MyEaseImageLoader;
import cn.melvirio.xihihibusiness.chat.MyEaseUserProfileProvider;

import com.baidu.mapapi.map.MyLocationData;
import com.hyphenate.easeui.EaseUI;

import zm.http.volley.ZmVolley;
import zm.imageloader.ZmImageLoader;

/**
 * 类: MyApplication</br> 包：cn.melvirio.xihihibusiness.app</br> 描述: 全局对象</br>
 */
public class MyApplication extends Application {

    public static Context appContext;
    public static ZmImageLoader imageLoader;
    public static MyEaseUserProfileProvider userProvider;

    /**
     * The last successful location fix, written by BMapLocationActivity. Latitude and longitude
     * stay null until the first fix.
     */
    public static String province, city, district, street, address;
    public static Double latitude, longitude;
    public static MyLocationData locData;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // The request queue reads the backend.url setting; images load through the same queue.
        ZmVolley.init(this);
        imageLoader = new ZmImageLoader(this);
        userProvider = new MyEaseUserProfileProvider(this);
        EaseUI.getInstance().init(this);
        EaseUI.getInstance().setUserProfileProvider(userProvider);
        EaseUI.getInstance().setImageLoader(new MyEaseImageLoader(this));
    }
}
