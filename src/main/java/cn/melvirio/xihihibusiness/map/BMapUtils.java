/*
 * Two static helpers for Baidu map search. One starts a reverse geocode of a point on a
 * caller-supplied GeoCoder, whose listener gets the address later. The other shows a short toast
 * saying no result was found, and appends the search error in parentheses when there is one.
 */
package cn.melvirio.xihihibusiness.map;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * 百度地图工具
 */
public class BMapUtils {

    /**
     * Reverse geocodes the point; the result arrives in the GeoCoder's listener.
     */
    public static void searchLatLngToAddress(GeoCoder geoCoder, LatLng latLng) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * result may be null.
     */
    public static void showErrorToast(Context context, SearchResult result) {
        String error = result == null || result.error == null ? "" : "(" + result.error + ")";
        Toast.makeText(context, "抱歉，未能找到结果" + error, Toast.LENGTH_SHORT).show();
    }
}
