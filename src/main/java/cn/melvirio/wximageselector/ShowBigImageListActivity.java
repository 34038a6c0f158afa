/*
 * Pages through the URLs in the intent's images list, one full-screen ImageView per page, created
 * lazily by the pager adapter. Each page starts its own bitmap request in load. The counter is set
 * once in onCreate and then on each page change.
 */
package cn.melvirio.wximageselector;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.util.ArrayList;

import cn.melvirio.xihihibusiness.R;
import zm.http.volley.ZmVolley;

/**
 * Full-screen pager over the image URLs in the "images" extra, opened at the "page" extra; shows
 * "n/total"; a tap on an image closes it. The images are fetched through ZmVolley's queue (so the
 * backend setting applies).
 */
public class ShowBigImageListActivity extends Activity {

    private ArrayList<String> images;
    private TextView tvPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wx_activity_big_image);
        // The caller must supply this list, because the adapter and the counter both read its
        // size.
        images = getIntent().getStringArrayListExtra("images");
        tvPage = (TextView) findViewById(R.id.wx_tv_page);
        ViewPager pager = (ViewPager) findViewById(R.id.wx_vp_images);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        int page = getIntent().getIntExtra("page", 0);
        pager.setCurrentItem(page, false);
        // The counter is set directly because onPageSelected does not fire when the pager is
        // already on the requested page, as with page 0. Reading getCurrentItem also picks up the
        // pager's clamping of an out-of-range page.
        showPage(pager.getCurrentItem());
    }

    private void showPage(int position) {
        // The counter is one-based: position 0 of 5 reads 1/5.
        tvPage.setText((position + 1) + "/" + images.size());
    }

    private void load(String path, final ImageView iv) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The bitmap is decoded no larger than the screen and in RGB_565, which uses two bytes per
        // pixel where ARGB_8888 uses four.
        ZmVolley.request(new ImageRequest(path, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                iv.setImageBitmap(response);
            }
        }, dm.widthPixels, dm.heightPixels, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request shows the error shape in place of the image.
                        iv.setImageResource(R.drawable.wx_shape_image_error);
                    }
                }));
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a comparison by
            // identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each instantiation starts a new request, so a page recreated after destroyItem
            // fetches its image again.
            load(images.get(position), iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the ImageView added in instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }
    }
}
