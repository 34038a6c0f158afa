// Stand-in for the Baidu search SDK's GeoCoder. The real one asks Baidu's servers; this one
// answers from a small list of places in Hangzhou that it holds (PLACES), and the LocationClient
// stand-in uses the same list for the device position. Results arrive on the main thread after
// the call returns, as the real ones do.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GeoCoder {

    /** A place of the stand-in's list, with the address parts a reverse geocode reports. */
    public static class Place {
        public final String name, province, city, district, street, streetNumber;
        public final LatLng location;

        Place(String name, String district, String street, String streetNumber, double lat, double lng) {
            this.name = name;
            this.province = "浙江省";
            this.city = "杭州市";
            this.district = district;
            this.street = street;
            this.streetNumber = streetNumber;
            this.location = new LatLng(lat, lng);
        }

        public String address() {
            return city + district + street + streetNumber;
        }
    }

    /** The places the stand-in knows; the first is the default device position. */
    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("武林广场", "拱墅区", "体育场路", "1号", 30.27752, 120.17004),
            new Place("杭州大厦", "拱墅区", "武林广场", "21号", 30.28014, 120.17213),
            new Place("西湖文化广场", "拱墅区", "中山北路", "581号", 30.28640, 120.17861),
            new Place("龙翔桥地铁站", "上城区", "延安路", "256号", 30.26398, 120.17104),
            new Place("湖滨银泰in77", "上城区", "东坡路", "7号", 30.26029, 120.17186),
            new Place("杭州火车站", "上城区", "环城东路", "1号", 30.24972, 120.18920),
            new Place("黄龙体育中心", "西湖区", "黄龙路", "1号", 30.27560, 120.13803),
            new Place("浙江大学玉泉校区", "西湖区", "浙大路", "38号", 30.27051, 120.13017),
            new Place("文三路数码城", "西湖区", "文三路", "259号", 30.28218, 120.14176),
            new Place("杭州东站", "上城区", "天城路", "1号", 30.29702, 120.21903),
            new Place("杭州市民中心", "上城区", "解放东路", "18号", 30.25106, 120.21506),
            new Place("星光大道", "滨江区", "江南大道", "228号", 30.21058, 120.21547)));

    /** Radius within which places count as near a point. */
    private static final double NEAR_METERS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Releases the coder: results still on their way reach no listener. */
    public void destroy() {
        listener = null;
    }

    /** Looks the point up; the result goes to the listener later, on the main thread. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = reverse(option.location);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    static ReverseGeoCodeResult reverse(final LatLng point) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = point;
        List<Place> near = new ArrayList<>();
        for (Place place : PLACES) {
            if (distance(point, place.location) <= NEAR_METERS) {
                near.add(place);
            }
        }
        if (near.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        Collections.sort(near, (a, b) -> Double.compare(distance(point, a.location), distance(point, b.location)));
        Place nearest = near.get(0);
        ReverseGeoCodeResult.AddressComponent parts = new ReverseGeoCodeResult.AddressComponent();
        parts.province = nearest.province;
        parts.city = nearest.city;
        parts.district = nearest.district;
        parts.street = nearest.street;
        parts.streetNumber = nearest.streetNumber;
        result.addressDetail = parts;
        result.address = nearest.province + nearest.address();
        result.poiList = new ArrayList<>();
        for (Place place : near) {
            PoiInfo poi = new PoiInfo();
            poi.name = place.name;
            poi.address = place.address();
            poi.location = place.location;
            result.poiList.add(poi);
        }
        return result;
    }

    /** The place of the list nearest to the point, however far. */
    public static Place nearest(LatLng point) {
        Place best = PLACES.get(0);
        for (Place place : PLACES) {
            if (distance(point, place.location) < distance(point, best.location)) {
                best = place;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
