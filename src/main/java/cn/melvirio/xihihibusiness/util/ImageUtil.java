package cn.melvirio.xihihibusiness.util;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.melvirio.xihihibusiness.app.MyApplication;
import cn.melvirio.xihihibusiness.net.API;

public class ImageUtil {

    public static void setImagePhone(String url, ImageView imageView){
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        if (url.contains("http")) {
            MyApplication.imageLoader.loadImage(url, imageView);
        } else if (!TextUtils.isDigitsOnly(url)) {
            // a path on the server, such as "/upload/a.png" or "/upload/a.jpg"
            MyApplication.imageLoader.loadImage(API.IMAGE_URL + url, imageView);
        } else {
            // a number is taken as a drawable resource id
            imageView.setImageResource(Integer.valueOf(url));
        }
    }
}
