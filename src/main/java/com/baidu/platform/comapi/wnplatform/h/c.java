/*
 * Keeps one shared map overlay of numbered waypoint markers. Each call to the public a() clears
 * the overlay and adds one marker per point. The marker shows the point's index when a_2.a().h()
 * returns 2, and the fixed label "途" otherwise. Each icon is drawn from the walknavi_waypoint_icon
 * layout into a bitmap, which needs the context to be an Activity. Points whose rendering throws
 * are left out without any error.
 */
package com.baidu.platform.comapi.wnplatform.h;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.R;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.platform.comapi.walknavi.b_2;
import com.baidu.platform.comapi.wnplatform.a_2;

/**
 * 导航标尺图标层
 */
public class c extends ItemizedOverlay {

    private View iconView;
    private ImageView ivWaypoint;
    private TextView tvWaypoint;
    private Context context;

    /**
     * Private so that only Holder creates the instance; it is bound to the map object from the b_2
     * chain.
     */
    private c() {
        super(null, b_2.a().I().a());
    }

    /**
     * The instance is built lazily on the first b() call, and class initialization keeps it to
     * one.
     */
    private static class Holder {
        static final c INSTANCE = new c();
    }

    public static c b() {
        return Holder.INSTANCE;
    }

    /**
     * 添加标尺图标
     *
     * @param context 上下文内容
     * @param alXs    图层X坐标集合
     * @param alYs    图层Y坐标集合
     * @param index   图标角标集合
     */
    public void a(Context context, int[] alXs, int[] alYs, int[] index) {
        this.context = context;
        Bundle bundle = new Bundle();
        // Removes earlier waypoint markers, so the overlay shows only this call's points.
        removeAll();
        // alYs and index must be at least as long as alXs. The shared Bundle is overwritten on
        // each pass before being read.
        for (int i = 0; i < alXs.length; i++) {
            bundle.putDouble("x", alXs[i]);
            bundle.putDouble("y", alYs[i]);
            bundle.putInt("index", index[i]);
            a(context, bundle);
        }
    }

    private void a(Context context, Bundle bundle) {
        double lng = bundle.getDouble("x");
        double lat = bundle.getDouble("y");
        int index = bundle.getInt("index");

        // Logs every point with its coordinates and index before the marker is built.
        com.baidu.platform.comapi.wnplatform.d.a.a("tag", "addItem:lng:" + lng + "lat:" + lat + "index:" + index);
        new GeoPoint(lat, lng);

        // y is passed as latitude and x as longitude, the order LatLng expects.
        LatLng point = new LatLng(lat, lng);
        MarkerOptions marker = new MarkerOptions();
        BitmapDescriptor icon = a(context, index);
        // Skips the point when the icon could not be built.
        if (icon != null) {
            marker.icon(icon);
            marker.position(point);
            addItem(marker);
        }
    }

    private BitmapDescriptor a(Context context, int index) {
        BitmapDescriptor icon = null;

        try {
            iconView = ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.walknavi_waypoint_icon, null);
            tvWaypoint = (TextView) iconView.findViewById(R.id.walknavi_tv_waypoint);
            ivWaypoint = (ImageView) iconView.findViewById(R.id.walknavi_iv_waypoint);

            // Mode 2 shows the number passed in, such as "3" for index 3. Any other value shows
            // the same fixed label on every waypoint.
            if (a_2.a().h() == 2) {
                tvWaypoint.setText(index + "");
            } else {
                tvWaypoint.setText("途");
            }

            //开启绘图缓存
            iconView.setDrawingCacheEnabled(true);
            // Measuring with UNSPECIFIED and laying out at the measured size gives the view real
            // dimensions before its drawing cache is built.
            iconView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            iconView.layout(0, 0, iconView.getMeasuredWidth(), iconView.getMeasuredHeight()); // 根据控件大小来设置位置
            iconView.buildDrawingCache(); //设定buildDrawingCache()不断缓存，不然getDrawingCache()会返回null
            Bitmap bitmap = iconView.getDrawingCache(); //getDrawingCache()这个方法需要调用buildDrawingCache()

            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        } catch (Exception e) {
        }
        return icon;
    }
}
