package zm.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import cn.melvirio.xihihibusiness.R;
import zm.http.volley.ZmVolley;

/**
 * Loads images into ImageViews through ZmVolley's queue (so the backend.url setting applies). The
 * default image shows while loading and when loading fails; local file paths are decoded directly;
 * a newer load into the same view cancels the older one.
 */
public class ZmImageLoader {

    /** MyApplication makes the one loader; the queue it uses is the one ZmVolley.init made. */
    public ZmImageLoader(Context context) {
    }

    public void loadImage(String url, ImageView iv) {
        loadImage(url, iv, R.drawable.af_image_default, null);
    }

    public void loadImage(String url, final ImageView iv, final int defaultResId, final LoadingBitmapListener listener) {
        Object previous = iv.getTag(R.id.af_image_request);
        if (previous instanceof Request) {
            ((Request<?>) previous).cancel();
        }
        iv.setImageResource(defaultResId);
        if (TextUtils.isEmpty(url)) {
            iv.setTag(R.id.af_image_request, null);
            if (listener != null) {
                listener.loadingBitmapFailed();
            }
            return;
        }
        if (!url.startsWith("http")) {
            // a local file, e.g. a photo picked from the gallery
            Bitmap bitmap = BitmapFactory.decodeFile(url);
            iv.setTag(R.id.af_image_request, null);
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
            }
            if (listener != null) {
                if (bitmap != null) {
                    listener.loadingBitmapSuccess(bitmap);
                } else {
                    listener.loadingBitmapFailed();
                }
            }
            return;
        }
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                iv.setImageBitmap(bitmap);
                if (listener != null) {
                    listener.loadingBitmapSuccess(bitmap);
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iv.setImageResource(defaultResId);
                if (listener != null) {
                    listener.loadingBitmapFailed();
                }
            }
        });
        iv.setTag(R.id.af_image_request, request);
        ZmVolley.request(request);
    }
}
