/*
 * Creates or edits a shop service entry with an image by sending a multipart upload to the service
 * save endpoint. setAddSerivce and setUpDateSerivce build the same request and differ only in the
 * "id" parameter that setUpDateSerivce adds. Each shows a loading state first. Its success
 * override then reads the JSON "code" field and reports to the view only when that field equals
 * "200". Unlike the string-request presenters, these uploads are sent without the view's request
 * tag.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.AddSerivceView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;

import java.io.File;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmUploadRequest;

public class AddSerivcePresenter extends BasePresenter {
    AddSerivceView serivceView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            serivceView = (AddSerivceView) view;
        }
    }

    @Override
    public void onDetach() {
        if (serivceView != null) {
            serivceView = null;
        }
    }

    public void setAddSerivce(String serviceName, String servicePrice, File img) {
        if (serivceView != null) {
            // Shown before anything is sent. In this method it is dismissed only on the "200" path
            // below.
            serivceView.showLoading("正在添加.....");
            // The token map plus shopCenterId set to the current user id ties the service to the
            // logged-in shop.
            Map<String, String> textParams = API.getUserTokenMap("shopCenterId", API.getUserId());
            textParams.put("serviceName", serviceName);
            textParams.put("servicePrice", servicePrice);
            // Besides the view, the error listener is given a label and an upload-failure message.
            ZmUploadRequest request = new ZmUploadRequest(API.saveXhhShopService, new VolleyErrorListener(serivceView, "保存用户信息", "上传图片失败，请稍后再试！") {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                }
            }, new VolleySuccessListener(serivceView) {
                @Override
                public void onSuccessResponse(String response) {
                    JSONObject object = JSON.parseObject(response);
                    String state = object.getString("code");
                    // The code is compared as a string. A body such as {"code":"200"} triggers
                    // getAddSerivce and then dismissLoading; any other code leaves this override
                    // without calling the view.
                    if (state.equals("200")) {
                        if (serivceView != null) {
                            serivceView.getAddSerivce();
                            serivceView.dismissLoading();
                        }
                    }

                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, "img", img, textParams);
            ZmVolley.request(request);
        }
    }
    public void setUpDateSerivce(String
                                             id, String serviceName, String servicePrice, File img) {
        if (serivceView != null) {
            serivceView.showLoading("正在修改.....");
            Map<String, String> textParams = API.getUserTokenMap("shopCenterId", API.getUserId());
            // The "id" entry is what separates an edit from the create call in setAddSerivce; both
            // go to the same endpoint.
            textParams.put("id",id);
            textParams.put("serviceName", serviceName);
            textParams.put("servicePrice", servicePrice);
            ZmUploadRequest request = new ZmUploadRequest(API.saveXhhShopService, new VolleyErrorListener(serivceView, "保存用户信息", "上传图片失败，请稍后再试！") {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                }
            }, new VolleySuccessListener(serivceView) {
                @Override
                public void onSuccessResponse(String response) {
                    JSONObject object = JSON.parseObject(response);
                    String state = object.getString("code");
                    if (state.equals("200")) {
                        if (serivceView != null) {
                            // Edit success reuses the create callback, so this call doesn't tell
                            // the view which of the two finished.
                            serivceView.getAddSerivce();
                            serivceView.dismissLoading();
                        }
                    }

                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, "img", img, textParams);
            ZmVolley.request(request);
        }
    }
}
