/*
 * Centered dialog shown after the privacy agreement is declined, with a confirm and a cancel
 * button. Confirm reports 1 and cancel reports 2 through the OnCallbackListener passed to the
 * constructor, and then the dialog is closed.
 */
package cn.melvirio.xihihibusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.xihihibusiness.R;

/**
 * 类: PrivacyDenyDialog</br> 包：cn.melvirio.xihihibusiness.dialog</br> 描述: 拒绝隐私协议弹框 </br>
 */
public class PrivacyDenyDialog extends BaseDialog {

	public PrivacyDenyDialog(Context context, OnCallbackListener onCallbackListener) {
		super(context, onCallbackListener);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_deny, null);
		// Both buttons are routed to this dialog's onClick, which tells them apart by view id.
		view.findViewById(R.id.tv_text_queren).setOnClickListener(this);
		view.findViewById(R.id.tv_text_quxiao).setOnClickListener(this);
		return initCenterToastDialog(view, context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_text_queren:// 确定
				if (onCallbackListener != null) {
					// The caller distinguishes the buttons only by these codes, 1 for confirm and
					// 2 for cancel.
					onCallbackListener.onCallback(1);
					dismissDialog();
				}
				break;
			case R.id.tv_text_quxiao:// 取消
				if (onCallbackListener != null) {
					onCallbackListener.onCallback(2);
					dismissDialog();
				}
				break;
		}
	}
}
