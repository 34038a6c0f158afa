/*
 * Abstract base for activities that need the device location from the Baidu location SDK: it ties
 * a LocationClient to the activity lifecycle and turns each result into a success or failure
 * callback. The client and its options are created in onCreate, started in onStart, asked for a
 * fix in onResume, stopped in onStop, and unregistered and dropped in onDestroy. Each successful
 * fix is first copied into static fields of MyApplication and then handed to the subclass's
 * onLocationSuccess, so code reading those fields inside the callback already sees the new values.
 */
package cn.melvirio.xihihibusiness.base;

import android.os.Bundle;
import android.util.Log;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.xihihibusiness.app.MyApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;

/**
 * 百度地图：定位 Activity
 */
public abstract class BMapLocationActivity<P extends BasePresenter> extends BaseActivity<P> implements BDLocationListener {

    /**
     * Null until initLocation runs and again after destoryLocation; every helper checks for null,
     * so calls outside that window do nothing.
     */
    protected LocationClient mLocClient = null;
    protected LocationClientOption mLocOption = null;
    /**
     * Read only when the options are first built, so a subclass must set it before onCreate, e.g.
     * in its field initializer; the default of 10 gives a scan span of 10000 ms.
     */
    protected int mLocSecond = 10; // 定位时间间隔（秒）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the client already exists when the base class's onCreate
        // runs.
        initLocation();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Because onStop stops the client, each return to the foreground through onStart starts it
        // again.
        startLocation();
        super.onStart();
    }

    @Override
    protected void onResume() {
        // requestLocation does nothing unless the client is already started, which onStart,
        // running before onResume, takes care of.
        requestLocation();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        stopLocation();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        destoryLocation();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 初始化定位，在onCreate中调用
     */
    protected void initLocation() {
        // An existing client and options are reused, so calling this again does not replace them;
        // the listener is registered on each call.
        if (mLocClient == null) {
            mLocClient = new LocationClient(this);
        }
        // 设置定位监听器
        mLocClient.registerLocationListener(this);
        if (mLocOption == null) {
            mLocOption = initLocationOption();
        }
        // 设置定位参数
        mLocClient.setLocOption(mLocOption);
    }

    /**
     * 初始化定位参数
     */
    private LocationClientOption initLocationOption() {
        // Builds a fresh option set on each call; initLocation calls it only while mLocOption is
        // null.
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 返回的定位结果是百度经纬度，默认值gcj02
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔
        option.setScanSpan(mLocSecond * 1000);
        // 设置是否使用gps
        option.setOpenGps(true);
        // 设置是否需要地址信息，默认为无地址
        option.setIsNeedAddress(true);
        // 设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        // 设置是否需要设备方向结果
        option.setNeedDeviceDirect(true);
        // 设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIsNeedLocationPoiList(true);
        // 设置stop时不杀死定位进程
        option.setIgnoreKillProcess(true);
        // 禁用缓存
        option.disableCache(true);
        // 设置是否收集CRASH信息，默认收集
        option.SetIgnoreCacheException(false);
        // 设置是否需要过滤gps仿真结果
        option.setEnableSimulateGps(false);
        return option;
    }

    /**
     * 开启定位，在onStart中调用
     */
    protected void startLocation() {
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    /**
     * 请求定位数据，在onResume中调用
     */
    protected void requestLocation() {
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.requestLocation();
        }
    }

    /**
     * 请求离线定位数据
     */
    protected void requestOfflineLocation() {
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.requestOfflineLocation();
        }
    }

    /**
     * 停止定位，在onStop中调用
     */
    protected void stopLocation() {
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    /**
     * 销毁定位，在onDestory中调用
     */
    protected void destoryLocation() {
        if (mLocClient != null) {
            // 退出时销毁定位
            if (mLocClient.isStarted()) {
                mLocClient.stop();
            }
            mLocClient.unRegisterLocationListener(this);
            // Dropping the reference makes every later start, request and stop call a no-op until
            // initLocation runs again.
            mLocClient = null;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null location triggers neither callback.
        if (location != null) {
            // Only codes 61 (GPS), 161 (network) and 66 (offline) count as success; every other
            // code, including ones not listed, leaves this false and ends in onLocationFailed.
            boolean isLocationSuccess = false;
            // 方法的返回值是int类型，表明定位结果的错误码。
            switch (location.getLocType()) {
                case 0:
                    Log.i("定位结果描述", "无效定位结果，一般由于定位SDK内部逻辑异常时出现");
                    break;
                case 61:
                    Log.i("定位结果描述", "GPS定位结果 ，GPS定位结果需要手机打开GPS开关或者设置手机为高精度定位模式，GPS定位结果需要一定的搜星时间才能获得， 连接网络的情况下会加速GPS定位速度");
                    isLocationSuccess = true;
                    break;
                case 161:
                    Log.i("定位结果描述", "网络定位结果 ，表示网络定位成功，属于有效的定位结果");
                    isLocationSuccess = true;
                    break;
                case 66:
                    Log.i("定位结果描述", "离线定位成功结果 ，一般由于手机网络不通，会请求定位SDK内部的离线定位策略，这种定位也属于有效的定位结果");
                    isLocationSuccess = true;
                    break;
                case 167:
                    Log.i("定位结果描述", "server定位失败，没有对应的位置信息");
                    break;
                case 63:
                    Log.i("定位结果描述", "网络连接失败，一般由于手机无有效网络连接导致，请检查手机是否能够正常上网");
                    break;
                case 62:
                    Log.i("定位结果描述", "无法定位结果，一般由于定位SDK内部检测到没有有效的定位依据，比如在飞行模式下就会返回该定位类型， 一般关闭飞行模式或者打开wifi就可以再次定位成功");
                    break;
                case 65:
                    Log.i("定位结果描述", "缓存定位结果，目前该功能已经取消，由离线定位来代替");
                    break;
                case 67:
                    Log.i("定位结果描述", "离线定位失败结果 ，一般由于手机网络不通，会请求定位SDK内部的离线定位策略但失败了，这种定位也属于无效的定位结果");
                    break;
                case 68:
                    Log.i("定位结果描述", "离线定位成功结果 ，已取消");
                    break;
                default:
                    break;
            }
            // Even with a success code, a coordinate equal to Double.MIN_VALUE is treated as no
            // position and the result goes to onLocationFailed.
            if (isLocationSuccess && location.getLongitude() != Double.MIN_VALUE && location.getLatitude() != Double.MIN_VALUE) {
                // 定位成功
                // 保存定位数据
                MyApplication.province = location.getProvince();
                MyApplication.city = location.getCity();
                MyApplication.district = location.getDistrict();
                // Street name and street number are joined with no separator into one field.
                MyApplication.street = location.getStreet() + location.getStreetNumber();
                MyApplication.address = location.getAddrStr();
                MyApplication.latitude = location.getLatitude();
                MyApplication.longitude = location.getLongitude();
                MyApplication.locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())// 设置定位数据的精度信息，单位：米
                        .direction(location.getDirection())// 此处设置开发者获取到的方向信息，顺时针0-360
                        .latitude(location.getLatitude())// 设置定位数据的纬度
                        .longitude(location.getLongitude())// 设置定位数据的经度
                        .satellitesNum(location.getSatelliteNumber())
                        .speed(location.getSpeed())// 单位：公里每小时
                        .build();

                // A second instance with the same values goes to the callback, separate from the
                // one stored in MyApplication.locData.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())// 设置定位数据的精度信息，单位：米
                        .direction(location.getDirection())// 此处设置开发者获取到的方向信息，顺时针0-360
                        .latitude(location.getLatitude())// 设置定位数据的纬度
                        .longitude(location.getLongitude())// 设置定位数据的经度
                        .satellitesNum(location.getSatelliteNumber())
                        .speed(location.getSpeed())// 单位：公里每小时
                        .build();
                onLocationSuccess(location, locData);
            } else {
                // 定位失败
                onLocationFailed();
            }
        }
    }

    /**
     * 定位成功时调用
     */
    public abstract void onLocationSuccess(BDLocation location, MyLocationData locData);

    /**
     * 定位失败时调用
     */
    public void onLocationFailed() {
    }
}
