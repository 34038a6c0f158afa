package cn.melvirio.aframework.activity;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.melvirio.aframework.presenter.BasePresenter;

/**
 * Base of the screens that pick images; each picks them itself, and getImageBitmap is the hook
 * some of them hand a picked bitmap to.
 */
public abstract class AfImageActivity<P extends BasePresenter> extends AfActivity<P> {

    /** Writes the bitmap to a new JPEG temp file (in the app's cache); null for a null bitmap or a write error. Any thread. */
    public static File bitmapToFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            File file = File.createTempFile("af_image_", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public abstract void getImageBitmap(Uri imageUri, String imagePath, Bitmap imageBitmap);

    public abstract void getImageBitmap(Bitmap imageBitmap);
}
