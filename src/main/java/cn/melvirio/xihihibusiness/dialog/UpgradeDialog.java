/*
 * Centered upgrade prompt with a title, a message body, an update button and a close icon.
 * showUpgrade fills the two texts and shows the dialog, so it relies on the views initDialog
 * created. Update reports 1 and close reports 2 to the OnClickListementUpgrade when one is set.
 * Both buttons then close the dialog.
 */
package cn.melvirio.xihihibusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.xihihibusiness.R;

/**
 * 类: UpgradeDialog</br> 包：cn.melvirio.xihihibusiness.dialog</br> 描述: 升级</br>
 */
public class UpgradeDialog extends BaseDialog {
    public UpgradeDialog(Context context) {
        super(context);
    }
    private TextView tv_upgrade_title, tv_upgrade_context,tv_upgrade_update;
    private ImageView iv_upgrade_finsh;

    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_upgrade, null);
        tv_upgrade_update = (TextView) view.findViewById(R.id.tv_upgrade_update);
        tv_upgrade_title = (TextView) view.findViewById(R.id.tv_upgrade_title);
        tv_upgrade_context = (TextView) view.findViewById(R.id.tv_upgrade_context);
        iv_upgrade_finsh = (ImageView) view.findViewById(R.id.iv_upgrade_finsh);
        tv_upgrade_update.setOnClickListener(this);
        iv_upgrade_finsh.setOnClickListener(this);
        return initCenterToastDialog(view, context);
    }

    /**
     * Here context is the body text string, not an Android Context.
     */
    public void showUpgrade(String title, String context) {
        tv_upgrade_title.setText(title);
        tv_upgrade_context.setText(context);
        showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_upgrade_finsh:
                if (upgrade != null) {
                    upgrade.onClick(2);
                }
                // The dialog closes whether or not a listener was set, unlike the privacy dialogs.
                dismissDialog();
                break;
            case R.id.tv_upgrade_update:
                if (upgrade != null) {
                    upgrade.onClick(1);
                }
                dismissDialog();
                break;
        }
    }

    private OnClickListementUpgrade upgrade;

    public void setOnClickListementUpgrade(OnClickListementUpgrade upgrade) {
        this.upgrade = upgrade;
    }

    /**
     * type is 1 when update was tapped and 2 when the close icon was tapped.
     */
    public interface OnClickListementUpgrade {
        void onClick(int type);
    }
}
