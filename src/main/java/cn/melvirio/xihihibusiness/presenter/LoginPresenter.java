/*
 * Handles password login for a login screen, on top of VersionPresenter. onAttach keeps the view
 * only when it is a LoginView. loginPwd shows a loading message and posts the phone and password.
 * On a successful reply it saves the first returned UserInfo through the given Context and then
 * calls loginSuccess. Errors go to a VolleyErrorListener that carries a label and a fallback
 * message.
 */
package cn.melvirio.xihihibusiness.presenter;

import android.content.Context;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.VersionPresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.LoginView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class LoginPresenter extends VersionPresenter {

    protected LoginView mLoginView;

    @Override
    public void onAttach(IBaseView view) {
        // The parent receives the view whatever its type; if it is not a LoginView, mLoginView
        // stays null and loginPwd does nothing.
        super.onAttach(view);
        if (view instanceof LoginView) {
            mLoginView = (LoginView) view;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mLoginView != null) {
            mLoginView = null;
        }
    }

    public void loginPwd(final String phone, String pwd, final Context context) {
        if (mLoginView != null) {
            mLoginView.showLoading("正在登录...");
            // The phone number goes under "loginPhone", and the password is added to the same map
            // under "password".
            Map<String, String> map = API.getUserTokenMap("loginPhone", phone);
            map.put("password", pwd);
            ZmVolley.request(new ZmStringRequest(API.loginXhhShopCenter, map,
                    new VolleyDatasListener<UserInfo>(mLoginView, "登录", 2, UserInfo.class) {

                        @Override
                        public void onDatasResponse(List<UserInfo> datas) {
                            if (datas != null && datas.size() > 0) {
                                UserInfo user = datas.get(0);
                                // The save call runs before loginSuccess is invoked, and both
                                // receive the same first element of the list.
                                user.saveUserInfo(context);
                                mLoginView.loginSuccess(datas.get(0));
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, new VolleyErrorListener(mLoginView, "登录", "登录失败，请稍后再试！")),
                    mLoginView.getRequestTag());
        }
    }
}
