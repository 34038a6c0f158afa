package cn.melvirio.aframework.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The framework's image view used in layouts; it behaves as a plain ImageView.
 */
public class SuperImageView extends ImageView {

    public SuperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
