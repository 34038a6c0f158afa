/*
 * Sends edited shop details with image files as one upload, and fetches the current shop record
 * for display. The text fields go into the token map keyed by the user id, while the images travel
 * separately through ZmUploadRequest1. Each callback checks the view again before using it, since
 * a detach can happen while a request is in flight. Neither call passes a request tag to
 * ZmVolley.request.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserDateBean;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.util.ZmUploadRequest1;
import cn.melvirio.xihihibusiness.view.UpDateShopDataView;

import java.io.File;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * Presenter for editing and loading the shop profile.
 */
public class UpDateShopDataPresenter extends BasePresenter {
    UpDateShopDataView shopDataView;

    @Override
    public void onAttach(IBaseView iBaseView) {
        if (iBaseView != null) {
            this.shopDataView = (UpDateShopDataView) iBaseView;
        }
    }

    @Override
    public void onDetach() {
        if (shopDataView != null) {
            shopDataView = null;
        }
    }


    //修改店铺资料
    public void setUpDateShopData(String shopName, String startTime, String endTime,
                                  String contactPhone, String longitude,
                                  String latitude, String address, String addressInfo,
                                  Map<String, File> imgs, List<File> shopShowImg) {
        if (shopDataView != null) {
            // Every text field is added under its own key to the same map that carries the token
            // and the shop id.
            Map<String, String> map = API.getUserTokenMap("id", API.getUserId());
            map.put("shopName", shopName);
            map.put("startTime", startTime);
            map.put("endTime", endTime);
            map.put("contactPhone", contactPhone);
            map.put("longitude", longitude);
            map.put("latitude", latitude);
            map.put("address", address);
            map.put("addressInfo", addressInfo);
            // The arguments go in a fixed order: endpoint, error listener, success listener, the
            // named image map, the string "coverImg", the list of show images, and last the text
            // map.
            ZmUploadRequest1 uploadRequest = new ZmUploadRequest1(API.xhhShopCenterUpdate,
                    new VolleyErrorListener(shopDataView),
                    new VolleySuccessListener(shopDataView, "修改店铺资料") {
                        @Override
                        public void onSuccessResponse(String response) {
                            // The success path only tells the view that the update finished; it
                            // passes no data from the response.
                            if (shopDataView != null) {
                                shopDataView.getUpDateShopData();
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, imgs, "coverImg", shopShowImg, map);
            // This request is queued without a tag.
            ZmVolley.request(uploadRequest);
        }
    }


    //获取店铺资料
    public void setCouPon() {
        if (shopDataView != null) {
            Map<String, String> map = API.getUserTokenMap("id", API.getUserId());
            // The label "店铺资料" is given to both the data listener and the error listener, and the
            // value 3 is passed to the data listener as given.
            ZmStringRequest request = new ZmStringRequest(API.getXhhShopCenter, map, new VolleyDatasListener<UserDateBean>(shopDataView, "店铺资料",
                    3, UserDateBean.class) {
                @Override
                public void onDatasResponse(List<UserDateBean> datas) {
                    // Only the first record is shown, and only while a view is still attached.
                    if (shopDataView != null && datas.size() > 0) {
                        shopDataView.getShopData(datas.get(0));
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(shopDataView, "店铺资料"));
            ZmVolley.request(request);
        }
    }
}
