package cn.melvirio.xihihibusiness.base;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.xihihibusiness.app.MyApplication;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

/**
 * 百度地图：定位 + 地图 Activity
 */
public abstract class BMapLocationViewActivity<P extends BasePresenter> extends BMapLocationActivity<P> implements BaiduMap.OnMapLoadedCallback {

    protected MapView mMapView;
    protected BaiduMap mBaiduMap;

    /**
     * Call from initView. A subclass that implements the map-click or marker-click listener gets
     * it registered here; initMapListener is the place for any other listener.
     */
    public void initMap(MapView mapView) {
        mMapView = mapView;
        mBaiduMap = mapView.getMap();
        if (this instanceof BaiduMap.OnMapClickListener) {
            mBaiduMap.setOnMapClickListener((BaiduMap.OnMapClickListener) this);
        }
        if (this instanceof BaiduMap.OnMarkerClickListener) {
            mBaiduMap.setOnMarkerClickListener((BaiduMap.OnMarkerClickListener) this);
        }
        mBaiduMap.setOnMapLoadedCallback(this);
        initMapListener(mBaiduMap);
    }

    public void initMapListener(BaiduMap mBaiduMap) {
    }

    @Override
    public void onMapLoaded() {
    }

    /**
     * Moves the map to the point at zoom 16. Nothing happens before the first location fix, while
     * the coordinates are null.
     */
    public void toLatLngMap(Double latitude, Double longitude) {
        if (mBaiduMap != null && latitude != null && longitude != null) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
        }
    }

    /**
     * The map shows the latest successful fix, which BMapLocationActivity keeps in
     * MyApplication.locData.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        super.onReceiveLocation(location);
        if (mBaiduMap != null && MyApplication.locData != null) {
            mBaiduMap.setMyLocationData(MyApplication.locData);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
