/*
 * Runs a two-step phone number change on top of VerifyCodePresenter, whose attach and detach run
 * first. updatePhone1 sends the current phone and code under "phone" and "code". updatePhone2
 * sends the new phone and code under "newPhone" and "newCode". Both go to the same endpoint, so
 * only these keys set the two requests apart. Each step shows a loading message first, and on
 * success reports the submitted phone back to the view.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.UpdatePhoneView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UpdatePhonePresenter extends VerifyCodePresenter {

    protected UpdatePhoneView mUpdatePhoneView;

    @Override
    public void onAttach(IBaseView view) {
        super.onAttach(view);
        // A view of another type still reaches the parent, but it leaves this field null, so both
        // update methods then do nothing.
        if (view instanceof UpdatePhoneView) {
            mUpdatePhoneView = (UpdatePhoneView) view;
        }
    }

    @Override
    public void onDetach() {
        // The parent is detached first, then this presenter's own reference is dropped.
        super.onDetach();
        if (mUpdatePhoneView != null) {
            mUpdatePhoneView = null;
        }
    }

    public void updatePhone1(String phone, String code) {
        if (mUpdatePhoneView != null) {
            // The loading message is shown before the request is built and queued.
            mUpdatePhoneView.showLoading("正在验证手机号...");
            Map<String, String> maps = API.getUserTokenMap("id", API.getUserId());
            maps.put("phone", phone);
            maps.put("code", code);
            // The label "验证手机号" and the value 3 are passed to the success listener as given.
            ZmStringRequest request = new ZmStringRequest(API.updateTelXhhShopCenter, maps, new VolleySuccessListener(mUpdatePhoneView, "验证手机号", 3) {
                @Override
                public void onSuccessResponse(String response) {
                    // The phone parameter is captured by the anonymous listener, so it must stay
                    // effectively final inside this method.
                    mUpdatePhoneView.updatePhoneSuccess(phone);
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(mUpdatePhoneView, "验证手机号", "验证手机号失败，请稍后再试！"));
            ZmVolley.request(request, mUpdatePhoneView.getRequestTag());
        }
    }

    public void updatePhone2(String phone, String code) {
        if (mUpdatePhoneView != null) {
            mUpdatePhoneView.showLoading("正在修改手机号...");
            Map<String, String> maps = API.getUserTokenMap("id", API.getUserId());
            // Only these keys differ from the first step; the endpoint and the id entry are the
            // same.
            maps.put("newPhone", phone);
            maps.put("newCode", code);
            ZmStringRequest request = new ZmStringRequest(API.updateTelXhhShopCenter, maps, new VolleySuccessListener(mUpdatePhoneView, "修改手机号", 3) {
                @Override
                public void onSuccessResponse(String response) {
                    // The new number is reported back, so the view can show the value it
                    // submitted.
                    mUpdatePhoneView.updatePhoneSuccess(phone);
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(mUpdatePhoneView, "修改手机号", "修改手机号失败，请稍后再试！"));
            ZmVolley.request(request, mUpdatePhoneView.getRequestTag());
        }
    }
}
