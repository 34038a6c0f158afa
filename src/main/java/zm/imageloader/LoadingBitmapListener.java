package zm.imageloader;

import android.graphics.Bitmap;

/**
 * Told when ZmImageLoader has loaded an image, with its bitmap, or could not load it.
 */
public interface LoadingBitmapListener {

    void loadingBitmapSuccess(Bitmap bitmap);

    void loadingBitmapFailed();
}
