/*
 * Requests an SMS verification code for a phone number and tells the attached VerifyCodeView when
 * the server accepts it. onAttach stores the view. getVerifyCode shows a loading message, builds
 * the request parameters and sends the request tagged with the view's request tag. The success
 * listener then calls setVerifyCode. onDetach clears the view, and after that getVerifyCode does
 * nothing.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.VerifyCodeView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class VerifyCodePresenter extends BasePresenter {

	/**
	 * Set by onAttach, cleared by onDetach, and null before any attach.
	 */
	protected VerifyCodeView mVerifyCodeView;

	@Override
	public void onAttach(IBaseView view) {
		// Any other view type leaves the field as it was.
		if (view instanceof VerifyCodeView) {
			mVerifyCodeView = (VerifyCodeView) view;
		}
	}

	@Override
	public void onDetach() {
		if (mVerifyCodeView != null) {
			mVerifyCodeView = null;
		}
	}

	public void getVerifyCode(String type, String phone) {
		if (mVerifyCodeView != null) {
			mVerifyCodeView.showLoading("正在发送验证码，请稍后...");
			Map<String, String> map = API.getUserTokenMap("phone", phone);
			// the server's type codes are one lower than the caller's
			switch (type) {
				// For example, type "2" is sent as "1". Any string other than "1", "2" or "3"
				// leaves type out of the map.
				case "1":
					map.put("type", "0");
					break;
				case "2":
					map.put("type", "1");
					break;
				case "3":
					map.put("type", "2");
					break;
			}
			map.put("flag", "1");
			ZmStringRequest request = new ZmStringRequest(API.getXhhSysSmsCode, map,
					new VolleySuccessListener(mVerifyCodeView, "获取验证码", 3) {
						@Override
						public void onSuccessResponse(String result) {
							mVerifyCodeView.setVerifyCode();
						}

						@Override
						public void onResponse(String response) {
							super.onResponse(response);
						}
					}, new VolleyErrorListener(mVerifyCodeView, "获取验证码", "发送验证码失败，请稍后再试！"));
			ZmVolley.request(request, mVerifyCodeView.getRequestTag());
		}
	}
}
