/*
 * Lets the user pick a place on a Baidu map and returns it to the caller as an activity result.
 * Each time the map stops moving, the new center is reverse-geocoded. The result fills the
 * province, city, district and coordinate fields and rebuilds the list of nearby places under the
 * map. The user finishes either by tapping a row of that list or by tapping the map, which makes
 * the next reverse-geocode result return at once. The first location fix centers the map once, and
 * the origin button moves it to the coordinates kept in MyApplication.
 */
package cn.melvirio.xihihibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.adapter.ChooseAddressAdapter;
import cn.melvirio.xihihibusiness.app.MyApplication;
import cn.melvirio.xihihibusiness.base.BMapLocationViewActivity;
import cn.melvirio.xihihibusiness.bean.ChooseAddressBean;
import cn.melvirio.xihihibusiness.map.BMapUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

public class ChooseAddressActivity extends BMapLocationViewActivity
        implements BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener,
        OnGetGeoCoderResultListener {
    private RecyclerView rv_choose;
    private ImageView map_choose_origin;
    /**
     * Only the first location fix moves the camera; later fixes just update the location field, so
     * the map is not pulled back while the user pans.
     */
    private boolean isFirstLocation = true;
    /**
     * One searcher serves both kinds of search; its results come back to onGetReverseGeoCodeResult
     * and onGetGeoCodeResult of this activity.
     */
    public GeoCoder mGeoSearch = null; // 搜索模块
    /**
     * Coordinates of the current pick: the reverse-geocode point, replaced by the first nearby
     * place's point when that place has a location.
     */
    private double latitude,longitude;
    private String address_name = "", province = "", city = "", district = "",address = "";
    /**
     * Set by a map tap and cleared by the next successful reverse-geocode result, whichever search
     * produced it, which then finishes the screen; results from panning alone leave the screen
     * open.
     */
    private boolean isClicked;
    private BDLocation location;
    private ChooseAddressAdapter chooseAddressAdapter;
    private TextView tv_choose_location;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("选择位置").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_choose_address);
    }

    @Override
    public void initView() {
        super.initView();
        initMap((MapView) findViewById(R.id.mMapView));
        rv_choose = (RecyclerView) findViewById(R.id.rv_choose_);
        rv_choose.setLayoutManager(new LinearLayoutManager(mActivity));
        map_choose_origin = (ImageView) findViewById(R.id.map_choose_origin);
        map_choose_origin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the coordinates stored in MyApplication, not to the fix kept in the
                // location field.
                toLatLngMap(MyApplication.latitude, MyApplication.longitude);
            }
        });
    }

    @Override
    public void initData() {
        // Built only once, so a repeated initData reuses the same searcher; the result listener is
        // set again either way.
        if (mGeoSearch == null) {
            mGeoSearch = GeoCoder.newInstance();
        }
        mGeoSearch.setOnGetGeoCodeResultListener(this);

    }

    @Override
    protected void onDestroy() {
        // The closed screen takes no more geocode results.
        mGeoSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void initMapListener(BaiduMap mBaiduMap) {
        //地图状态监听
        mBaiduMap.setOnMapStatusChangeListener(this);
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();

    }

    @Override
    public void onLocationSuccess(BDLocation location, MyLocationData locData) {
        this.location = location;
        if (isFirstLocation) {
            // Zoom level 16 centered on the fix.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(),
                            location.getLongitude()), 16));
            isFirstLocation = false;
        }
    }





    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Each finished pan or zoom searches the new center, so the place list follows the middle
        // of the map.
        if (status != null) {
            LatLng mCenterLatLng = status.target;
            BMapUtils.searchLatLngToAddress(mGeoSearch, mCenterLatLng);

        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The flag is raised before the search starts so that the result handler sees it.
        isClicked = true;
        BMapUtils.searchLatLngToAddress(mGeoSearch, latLng);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean isOverlay = false;
        // Only a marker with z-index -3 consumes the click by returning true; any other marker
        // returns false and is left to the map's default handling.
        if (marker.getZIndex() == -3) {
            isOverlay = true;

        }
        return isOverlay;
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On a null or failed result the fields, list and isClicked stay as they were, so a tap
        // whose search fails leaves the flag raised for the next result.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            BMapUtils.showErrorToast(mActivity, result);
            return;
        } else {
            ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
            // Fields are first filled from the address components; for province P, city C,
            // district D, street S and number 12, address_name becomes PCDS12, and the first
            // nearby place may then overwrite it.
            province = addressDetail.province;
            city = addressDetail.city;
            district = addressDetail.district;
            address = result.getAddress();
            address_name = addressDetail.province + addressDetail.city + addressDetail.district + addressDetail.street + addressDetail.streetNumber;
            LatLng latlng = result.getLocation();
            latitude = latlng.latitude;
            longitude = latlng.longitude;

            List<PoiInfo> poiList = result.getPoiList();

            // A new adapter is built for every result, so the row listener below is attached to
            // this instance each time; a null place list is still handed to the adapter.
            chooseAddressAdapter = new ChooseAddressAdapter(0, poiList);
            rv_choose.setAdapter(chooseAddressAdapter);

            // With at least one nearby place, the first one replaces address and address_name and,
            // if it has a location, the coordinates; a place X at (31.2, 121.4) makes the pick X
            // at those coordinates instead of the geocoded point.
            if (poiList != null&&poiList.size()>0) {
                PoiInfo poi = poiList.get(0);
                address = poi.address;
                address_name = poi.name;
                if (poi.location != null) {
                    latitude = poi.location.latitude;
                    longitude = poi.location.longitude;
                }
            }
            // Picking a row returns a single "choose" extra. Its coordinates are strings, the
            // place's own or, for a place without a location, the latest result's; site is
            // province + city + district from the latest result.
            chooseAddressAdapter.setOnChooseAddressClick(new ChooseAddressAdapter.OnChooseAddressClick() {
                @Override
                public void OnClick(PoiInfo poiInfo) {
                    ChooseAddressBean chooseAddressBean = new ChooseAddressBean();
                    chooseAddressBean.name=poiInfo.name;
                    chooseAddressBean.address=poiInfo.address;
                    chooseAddressBean.longitude=(poiInfo.location != null ? poiInfo.location.longitude : longitude)+"";
                    chooseAddressBean.latitude=(poiInfo.location != null ? poiInfo.location.latitude : latitude)+"";
                    chooseAddressBean.site=province+city+district;
                    setResult(RESULT_OK,new Intent().putExtra("choose",chooseAddressBean));
                    finish();
                }
            });

            // The map-tap path returns separate extras, plus the "choose" bean the callers read.
            // latitude and longitude are doubles, and "address" holds address_name, which is the
            // first place's name when the list is not empty.
            if (isClicked) {
                isClicked = false;
                ChooseAddressBean choose = new ChooseAddressBean();
                choose.name = address_name;
                choose.address = address;
                choose.longitude = longitude + "";
                choose.latitude = latitude + "";
                choose.site = province + city + district;
                Intent intent = new Intent().putExtra("choose", choose);
                intent.putExtra("address", address_name);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A failed forward-geocode result only shows the error toast; a successful one stores its
        // point and animates the map there at zoom 16.
        if (result == null ||result.error != SearchResult.ERRORNO.NO_ERROR) {
            BMapUtils.showErrorToast(mActivity, result);
        } else {
            LatLng latlng = result.getLocation();
            latitude = latlng.latitude;
            longitude = latlng.longitude;
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
        }
    }
}
