/*
 * Keeps one shared map overlay of route-guide markers for walking navigation. Each call to the
 * array version of a() clears the overlay and walks the points. A point is skipped if its type is
 * not a valid RouteGuideKind ordinal. Otherwise its up and down icon ids go into a Bundle, the
 * walknavi_guide_icon layout is drawn into a bitmap, and a marker is added at that point.
 * Rendering needs the context to be an Activity; if any step throws, the error is swallowed and
 * that point gets no marker.
 */
package com.baidu.platform.comapi.wnplatform.h;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.R;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.baidu.platform.comapi.walknavi.b_2;

/**
 * 导航标尺图标层
 */
public class a extends ItemizedOverlay {

    private Context context;
    private View iconView;
    private ImageView ivDown;
    private ImageView ivUp;

    /**
     * Private so that only Holder creates the instance; the overlay is bound to the map object
     * returned by the b_2 chain when it is built.
     */
    private a() {
        super(null, b_2.a().I().a());
    }

    /**
     * Holder idiom: INSTANCE is built the first time b() runs, and JVM class initialization
     * ensures one instance even across threads.
     */
    private static class Holder {
        static final a INSTANCE = new a();
    }

    public static a b() {
        return Holder.INSTANCE;
    }

    /**
     * 添加标尺图标
     *
     * @param context    上下文内容
     * @param alXs       图层X坐标集合
     * @param alYs       图层Y坐标集合
     * @param alTypes    图标类型集合
     */
    public void a(Context context, int[] alXs, int[] alYs, int[] alTypes) {
        this.context = context;
        Bundle bundle = new Bundle();
        // Clears earlier markers, so each call replaces the whole set instead of appending to it.
        removeAll();
        // alYs and alTypes must be at least as long as alXs, or indexing throws
        // ArrayIndexOutOfBoundsException. One Bundle is reused, and each pass overwrites its keys
        // before use.
        for (int i = 0; i < alXs.length; i++) {
            bundle.putDouble("x", alXs[i]);
            bundle.putDouble("y", alYs[i]);
            // Types at or past the number of RouteGuideKind constants are skipped. With 10
            // constants, type 10 adds nothing.
            if (alTypes[i] < RouteGuideKind.values().length) {
                int[] iconRes = com.baidu.platform.comapi.walknavi.g.b.c.a(RouteGuideKind.values()[alTypes[i]]);
                bundle.putInt("upResId", iconRes[0]);
                bundle.putInt("downResId", iconRes[1]);
                a(context, bundle);
            }
        }
    }

    public void a(Context context, Bundle bundle) {
        double x = bundle.getDouble("x");
        double y = bundle.getDouble("y");
        int upResId = bundle.getInt("upResId");
        int downResId = bundle.getInt("downResId");
        new GeoPoint(y, x);

        // LatLng takes latitude first, so y is the latitude and x the longitude.
        LatLng point = new LatLng(y, x);
        MarkerOptions marker = new MarkerOptions();
        BitmapDescriptor icon = a(context, upResId, downResId);
        // A null icon means rendering failed, so the point is dropped with no error reported.
        if (icon != null) {
            marker.icon(icon);
            marker.position(point);
            addItem(marker);
        }
    }

    /**
     * Returns null instead of throwing if the cast to Activity, the inflation or the bitmap step
     * fails.
     */
    private BitmapDescriptor a(Context context, int upResId, int downResId) {
        BitmapDescriptor icon = null;

        try {
            iconView = ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.walknavi_guide_icon, null);
            ivUp = (ImageView) iconView.findViewById(R.id.walknavi_iv_guide_up);
            ivUp.setImageResource(upResId);

            ivDown = (ImageView) iconView.findViewById(R.id.walknavi_iv_guide_down);
            ivDown.setImageResource(downResId);

            //开启绘图缓存
            iconView.setDrawingCacheEnabled(true);
            // UNSPECIFIED lets the layout take its natural size. Layout then uses the measured
            // size, so the drawing cache is not empty.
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
