/*
 * Centered dialog asking the user to accept the privacy policy. Its body is one spannable string:
 * grey explanatory sentences around a theme-colored policy title that opens WebViewActivity with
 * extra "type" set to 3 when tapped. Confirm reports 1 and cancel reports 2 through the
 * constructor's OnCallbackListener, then the dialog closes. These are the same codes
 * PrivacyDenyDialog uses.
 */
package cn.melvirio.xihihibusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.activity.WebViewActivity;

/**
 * 类: PrivacyDialog</br> 包：cn.melvirio.xihihibusiness.dialog</br> 描述: 隐私协议弹框 </br>
 */
public class PrivacyDialog extends BaseDialog {

	public PrivacyDialog(Context context, OnCallbackListener onCallbackListener) {
		super(context, onCallbackListener);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
		view.findViewById(R.id.tv_text_queren).setOnClickListener(this);
		view.findViewById(R.id.tv_text_quxiao).setOnClickListener(this);
		TextView tv_user_privacy = (TextView) view.findViewById(R.id.tv_user_privacy);
		// Each setForegroundColor or setClickSpan follows the append it styles. Only the bracketed
		// policy title is clickable and theme-colored; the text around it is grey.
		tv_user_privacy.setText(SpannableStringUtils.getBuilder("")
				.append("亲您的信任对我们非常重要，我们深知个人信息多您的重要性，我们将按照法律法规要求，采取相应的安全保护措施，尽力保护您的个人休息安全可控。")
				.setForegroundColor(ContextCompat.getColor(context,R.color.colorTextLighterGray))
				.append("在使用洗嗨嗨商家端成为商家之前，请您务必同意").setForegroundColor(ContextCompat.getColor(context,R.color.colorTextLighterGray))
				.append("《洗嗨嗨隐私权益》").setClickSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						// Started from the dialog's context, so the web page opens over the
						// dialog's screen.
						context.startActivity(new Intent(context, WebViewActivity.class).putExtra("type",3));
					}
				}).setForegroundColor(ContextCompat.getColor(context,R.color.colorTheme))
				.append("若您仍不同意本隐私策略，很遗憾我们将无法为您提供服务。")
				.setForegroundColor(ContextCompat.getColor(context,R.color.colorTextLighterGray))
				.create());
		// Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan, and
		// the policy title would not open.
		tv_user_privacy.setMovementMethod(LinkMovementMethod.getInstance());
		return initCenterToastDialog(view, context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_text_queren:// 确定
				if (onCallbackListener != null) {
					// Confirm is 1 and cancel is 2, and the dialog closes after the callback has
					// run.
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
