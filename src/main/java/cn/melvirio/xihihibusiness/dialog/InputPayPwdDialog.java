/*
 * Bottom dialog for entering the payment password. initDialog inflates the layout and routes
 * cancel and confirm to this dialog's onClick. showInputPayPwdDialog clears the field and shows
 * the dialog, and confirm hands the typed password to the OnCallbackListener given at
 * construction.
 */
package cn.melvirio.xihihibusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihibusiness.R;

/**
 * 类: InputPayPwdDialog</br> 包：cn.melvirio.xihihibusiness.dialog</br> 描述: 输入支付密码</br>
 */
public class InputPayPwdDialog extends BaseDialog {

	private EditText et_pay_pwd;

	/**
	 * Confirm reports type 0 with the password in obj[0].
	 */
	public InputPayPwdDialog(Context context, OnCallbackListener onCallbackListener) {
		super(context, onCallbackListener);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_pay_pwd, null);
		et_pay_pwd = (EditText) view.findViewById(R.id.et_pay_pwd);
		view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
		view.findViewById(R.id.tv_dialog_affirm).setOnClickListener(this);
		return initBottomInputMethodDialog(view, context);
	}

	public void showInputPayPwdDialog() {
		// Clearing first means a password typed for an earlier payment does not show again when
		// the same dialog is reused.
		et_pay_pwd.setText("");
		showDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_dialog_affirm:
				// An empty password keeps the dialog open.
				if (AtyUtils.isTextEmpty(et_pay_pwd)) {
					AtyUtils.showShort(context, "请输入支付密码", false);
					return;
				}
				// With no listener the password is dropped, but the dialog still closes.
				if (onCallbackListener != null) {
					onCallbackListener.onCallback(0, AtyUtils.getText(et_pay_pwd));
				}
				dismissDialog();
				break;
			case R.id.tv_dialog_cancel:
				dismissDialog();
				break;
		}
	}
}
