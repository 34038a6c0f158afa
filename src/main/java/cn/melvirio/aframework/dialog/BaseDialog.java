package cn.melvirio.aframework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.xihihibusiness.R;

/**
 * A dialog wrapper: the constructor stores context and listener, then builds the dialog with
 * initDialog, so a subclass's views exist as soon as it is constructed. Clicks on the views the
 * subclass registers come to onClick.
 */
public abstract class BaseDialog implements View.OnClickListener {

    protected Context context;
    protected OnCallbackListener onCallbackListener;
    protected Dialog mDialog;

    public BaseDialog(Context context) {
        this(context, null);
    }

    public BaseDialog(Context context, OnCallbackListener onCallbackListener) {
        this.context = context;
        this.onCallbackListener = onCallbackListener;
        mDialog = initDialog(context);
    }

    public abstract Dialog initDialog(Context context);

    /** A dialog in the middle of the screen showing view. */
    protected Dialog initCenterToastDialog(View view, Context context) {
        Dialog dialog = new Dialog(context, R.style.af_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }

    /** A full-width dialog at the bottom of the screen showing view, sliding in like the keyboard. */
    protected Dialog initBottomInputMethodDialog(View view, Context context) {
        Dialog dialog = new Dialog(context, R.style.af_dialog_bottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public void showDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
