/*
 * Handles registration, password recovery and login for a registration screen, building on
 * VerifyCodePresenter. Each method shows a loading message and fills a map with the phone and
 * password. For the first two methods the map also holds the verification code. Each then queues
 * one ZmStringRequest under the view's request tag. Success hands the submitted phone and
 * password, or the first returned UserInfo, back to RegisterView. Errors go to a
 * VolleyErrorListener with a label and a fallback message.
 */
package cn.melvirio.xihihibusiness.presenter;

import android.content.Context;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.RegisterView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class RegisterPresenter extends VerifyCodePresenter {

	protected RegisterView mRegisterView;

	@Override
	public void onAttach(IBaseView view) {
		// The parent always receives the view; mRegisterView is set only for a RegisterView, and
		// otherwise every method here does nothing.
		super.onAttach(view);
		if (view instanceof RegisterView) {
			mRegisterView = (RegisterView) view;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mRegisterView != null) {
			mRegisterView = null;
		}
	}

	/**
	 * phone and pwd are final because the anonymous listener hands them back to registerSuccess
	 * once the request succeeds.
	 */
	public void register(final String phone, final String pwd, String verifycode, String invite) {
		if (mRegisterView != null) {
			mRegisterView.showLoading("正在注册...");
			// The phone number goes under "loginPhone", the verification code under "code" and the
			// password under "password".
			Map<String, String> map = API.getUserTokenMap("loginPhone", phone);
			map.put("loginPhone", phone);
			map.put("code", verifycode);
			map.put("password", pwd);
			ZmVolley.request(new ZmStringRequest(API.registerXhhShopCenter, map,
					new VolleySuccessListener(mRegisterView, "注册", 3) {

						@Override
						public void onSuccessResponse(String response) {
							mRegisterView.registerSuccess(phone, pwd);
						}

						@Override
						public void onResponse(String response) {
							super.onResponse(response);
						}
					}, new VolleyErrorListener(mRegisterView, "注册", "注册失败，请稍后再试！")),
					mRegisterView.getRequestTag());
		}
	}

	/**
	 * Follows the same flow as register, but against the find-password endpoint with the phone
	 * under "phone". findPwdSuccess receives the phone and new password that were sent.
	 */
	public void findPwd(final String phone, final String pwd, String verifycode) {
		if (mRegisterView != null) {
			mRegisterView.showLoading("正在找回密码...");
			Map<String, String> map = API.getUserTokenMap("phone", phone);
			map.put("phone", phone);
			map.put("code", verifycode);
			map.put("password", pwd);
			ZmVolley.request(new ZmStringRequest(API.findPwdXhhShopCenter, map,
					new VolleySuccessListener(mRegisterView, "找回密码", 3) {

						@Override
						public void onSuccessResponse(String response) {
							mRegisterView.findPwdSuccess(phone, pwd);
						}

						@Override
						public void onResponse(String response) {
							super.onResponse(response);
						}
					}, new VolleyErrorListener(mRegisterView, "找回密码", "找回密码失败，请稍后再试！")),
					mRegisterView.getRequestTag());
		}
	}

	public void loginPwd(final String phone, String pwd, final Context context) {
		if (mRegisterView != null) {
			mRegisterView.showLoading("正在登录...");
			Map<String, String> map = API.getUserTokenMap("loginPhone", phone);
			map.put("password", pwd);
			ZmVolley.request(new ZmStringRequest(API.loginXhhShopCenter, map,
					new VolleyDatasListener<UserInfo>(mRegisterView, "登录", 2, UserInfo.class) {

						@Override
						public void onDatasResponse(List<UserInfo> datas) {
							// A null or empty list is ignored; otherwise the first UserInfo goes
							// to loginSuccess.
							if (datas != null && datas.size() > 0) {
								mRegisterView.loginSuccess(datas.get(0));
							}
						}

						@Override
						public void onResponse(String response) {
							super.onResponse(response);
						}
					}, new VolleyErrorListener(mRegisterView, "登录", "登录失败，请稍后再试！")),
					mRegisterView.getRequestTag());
		}
	}

}
