// Stand-in for EaseUI's EaseImageLoader: the image loader the app hands to EaseUI.setImageLoader;
// the conversation list loads avatars through it.
package com.hyphenate.easeui.model;

import android.widget.ImageView;

public interface EaseImageLoader {

    void loadImage(String url, ImageView iv);

    void loadImage(String url, ImageView iv, int defaultImg);

    void loadImage(Integer resourceId, ImageView iv);

    void loadImage(Integer resourceId, ImageView iv, int defaultImg);
}
