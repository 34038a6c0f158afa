/*
 * Shows a centred dialog whose title and text are set on each call, then passes the two button
 * clicks to the listener given to the latest show call. The same dialog and views are reused
 * across calls; each show replaces the listener, and every click ends by dismissing the dialog.
 */
package cn.melvirio.aframework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.xihihibusiness.R;

/**
 * A hint with a title, a text and confirm / cancel buttons. Either button tells the listener
 * (cancel only a DefaultHintDialogListener) and closes the dialog.
 */
public class DefaultHintDialog extends BaseDialog {

    /**
     * Assigned inside initDialog, which BaseDialog's constructor calls before this class's field
     * initializers run, so these fields must stay without an initializer or it would reset them to
     * null.
     */
    private TextView tvTitle;
    private TextView tvContent;
    private ConfirmHintDialogListener listener;

    public DefaultHintDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.af_dialog_hint, null);
        tvTitle = (TextView) view.findViewById(R.id.af_tv_hint_title);
        tvContent = (TextView) view.findViewById(R.id.af_tv_hint_content);
        view.findViewById(R.id.af_tv_hint_confirm).setOnClickListener(this);
        view.findViewById(R.id.af_tv_hint_cancel).setOnClickListener(this);
        return initCenterToastDialog(view, context);
    }

    /** Shows content under the default title. */
    public void showHintDialog2(String content, DefaultHintDialogListener listener) {
        showHintDialog2(context.getString(R.string.af_hint_title), content, listener);
    }

    public void showHintDialog2(String title, String content, ConfirmHintDialogListener listener) {
        this.listener = listener;
        tvTitle.setText(title);
        tvContent.setText(content);
        showDialog();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mDialog.setOnDismissListener(onDismissListener);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on confirm is taken as cancel; a listener that is only a
        // ConfirmHintDialogListener hears nothing on cancel, yet the dialog still closes.
        if (v.getId() == R.id.af_tv_hint_confirm) {
            if (listener != null) {
                listener.clickConfirmButton();
            }
        } else if (listener instanceof DefaultHintDialogListener) {
            ((DefaultHintDialogListener) listener).clickCancelButton();
        }
        dismissDialog();
    }
}
