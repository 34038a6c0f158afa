/*
 * Backs the main screen with two requests: the current shop record and the latest Android version
 * record. Both methods check that a MainView is attached, build a map from API.getUserTokenMap,
 * and queue a ZmStringRequest under the view's request tag. Successful replies pass the first
 * parsed element to setUserInfo or setAndroidAPKUpdate. getVersion replaces the VersionPresenter
 * method, so callers that go through the parent type reach this request too.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.VersionPresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.bean.XhhSysAndroidVersion;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.MainView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class MainPresenter extends VersionPresenter {

    protected MainView mMainView;

    @Override
    public void onAttach(IBaseView view) {
        // super.onAttach runs for any view; mMainView is set only for a MainView, otherwise both
        // methods here do nothing.
        super.onAttach(view);
        if (view instanceof MainView) {
            mMainView = (MainView) view;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mMainView != null) {
            mMainView = null;
        }
    }

    public void getUserInfo() {
        if (mMainView != null) {
            Map<String, String> map = API.getUserTokenMap("id", API.getUserId());
            ZmVolley.request(new ZmStringRequest(API.getXhhShopCenter, map,
                    new VolleyDatasListener<UserInfo>(mMainView, UserInfo.class) {

                        @Override
                        public void onDatasResponse(List<UserInfo> datas) {
                            // Only the first record is used; an empty list leaves the view
                            // unchanged.
                            if (datas.size() > 0) {
                                mMainView.setUserInfo(datas.get(0));
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                             super.onResponse(response);

                        }
                    }, new VolleyErrorListener(mMainView)), mMainView.getRequestTag());
        }
    }

    @Override
    public void getVersion(String url) {
        if (mMainView != null) {
            // No user id is added to this map, unlike the one built in getUserInfo.
            Map<String, String> map = API.getUserTokenMap();
            ZmVolley.request(new ZmStringRequest(API.getXhhSysAndroidVersion, map,
                    new VolleyDatasListener<XhhSysAndroidVersion>(mMainView, "安卓版本信息", XhhSysAndroidVersion.class) {

                        @Override
                        public void onDatasResponse(List<XhhSysAndroidVersion> datas) {
                            // A null or empty list is ignored, so the view hears nothing when no
                            // version record comes back.
                            if (datas != null && datas.size() > 0) {
                                mMainView.setAndroidAPKUpdate(datas.get(0));
                            }
                        }
                    }, new VolleyErrorListener(mMainView, "安卓版本信息")), mMainView.getRequestTag());
        }
    }
}
