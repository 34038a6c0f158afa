/*
 * Image loader supplied to EaseUI that performs every load with Glide, bound to the context given
 * at construction. String URLs pass through ZmVolley.rewrite before loading, while resource ids
 * load directly. The overloads taking defaultImg show that resource when the load fails.
 */
package cn.melvirio.xihihibusiness.chat;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.model.EaseImageLoader;

import zm.http.volley.ZmVolley;

/**
 * 类: MyEaseImageLoader</br> 包：cn.melvirio.xihihibusiness.chat</br> 描述: 图片加载</br>
 */
public class MyEaseImageLoader implements EaseImageLoader {

    /**
     * Held for the object's whole lifetime, because each Glide request is started with it.
     */
    private Context context;

    /**
     * All images load with Glide through the context given here; URLs go through the backend.url
     * setting.
     */
    public MyEaseImageLoader(Context context) {
        this.context = context;
    }


    @Override
    public void loadImage(String url, ImageView iv) {
        Glide.with(context).load(ZmVolley.rewrite(url)).into(iv);
    }

    @Override
    public void loadImage(String url, ImageView iv, int defaultImg) {
        Glide.with(context).load(ZmVolley.rewrite(url)).error(defaultImg).into(iv);
    }

    @Override
    public void loadImage(Integer resourceId, ImageView iv) {
        Glide.with(context).load(resourceId).into(iv);
    }

    @Override
    public void loadImage(Integer resourceId, ImageView iv, int defaultImg) {
        Glide.with(context).load(resourceId).error(defaultImg).into(iv);
    }
}
