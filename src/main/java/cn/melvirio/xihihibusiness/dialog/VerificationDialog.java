/*
 * Builds a centered dialog from the verification_dialog layout and reports which of its three
 * buttons was tapped. initDialog inflates the view, keeps references to its parts and sends clicks
 * on the three buttons to onClick. showDialog then fills in the title and message, shows one of
 * two alternative layouts and displays the dialog. onClick passes a numeric code to the registered
 * OnClickVerification, if there is one, and then dismisses.
 */
package cn.melvirio.xihihibusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.xihihibusiness.R;

public class VerificationDialog extends BaseDialog {
	private TextView tv_verification_message;
	private TextView tv_verification_got_it;
	private TextView tv_verification_anew;
	private RelativeLayout rl_verification;
	private TextView tv_verification_title;
	private TextView tv_verification_red_got;
	private RelativeLayout rl_verification_zheng;
	
	public VerificationDialog(Context context) {
		super(context);
	}
	@Override
	public Dialog initDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.verification_dialog, null);
		tv_verification_message = (TextView) view.findViewById(R.id.tv_verification_message);
		tv_verification_got_it = (TextView) view.findViewById(R.id.tv_verification_got_it);
		tv_verification_anew = (TextView) view.findViewById(R.id.tv_verification_anew);
		rl_verification = (RelativeLayout) view.findViewById(R.id.rl_verification);
		tv_verification_title = (TextView) view.findViewById(R.id.tv_verification_title);
		tv_verification_red_got = (TextView) view.findViewById(R.id.tv_verification_red_got);
		rl_verification_zheng = (RelativeLayout) view.findViewById(R.id.rl_verification_zheng);
		tv_verification_got_it.setOnClickListener(this);
		tv_verification_anew.setOnClickListener(this);
		tv_verification_red_got.setOnClickListener(this);
		return initCenterToastDialog(view, context);
	}
	/**
	 * Does nothing until initDialog has assigned the views, because only tv_verification_anew is
	 * checked as a marker for all of them. When isGone is true, rl_verification is shown and
	 * rl_verification_zheng is hidden; when it is false, the reverse happens, so exactly one of
	 * the two is visible.
	 */
	public void showDialog(String title,String context,boolean isGone){
		if( tv_verification_anew!=null){
			
			tv_verification_title.setText(title);
			tv_verification_message.setText(context);
			rl_verification.setVisibility(isGone?View.VISIBLE:View.GONE);
			rl_verification_zheng.setVisibility(isGone==false?View.VISIBLE:View.GONE);
			showDialog();
		}
	}
	@Override
	public void onClick(View v) {
		// Codes sent to the listener are 1 for got_it, 2 for anew and 3 for red_got. The dialog is
		// dismissed in every case, even when no listener has been set.
		switch (v.getId()) {
		case R.id.tv_verification_anew:
			if (onClickVerification!=null) {
				onClickVerification.OnClick(2);
			}
			dismissDialog();
			break;
		case R.id.tv_verification_got_it:
			if (onClickVerification!=null) {
				onClickVerification.OnClick(1);
			}
			dismissDialog();
			break;
		case R.id.tv_verification_red_got:
			if (onClickVerification!=null) {
				onClickVerification.OnClick(3);
			}
			dismissDialog();
			break;
		}
	}
	private OnClickVerification onClickVerification;
	public void setOnClickVerification(OnClickVerification onClickVerification) {
		this.onClickVerification = onClickVerification;
	}
	public interface OnClickVerification{
		void OnClick(int type);
	}
}
