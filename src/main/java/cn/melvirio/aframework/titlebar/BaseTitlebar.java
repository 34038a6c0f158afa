package cn.melvirio.aframework.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The bar an activity shows above its content (see AfActivity.initTitlebar).
 */
public abstract class BaseTitlebar extends FrameLayout {

    /** Told when the bar's menu is clicked. */
    public interface OnClickMenuListener {
        void onClickMenu(View view);
    }

    public BaseTitlebar(Context context) {
        super(context);
    }
}
