/*
 * Submits a shop's certification details together with images. getShopscertification shows a
 * loading message and puts the text fields into a token map keyed by the user id. It sends them
 * with the file map and the environment file list in one ZmUploadRequest1. On success the view's
 * getShopscertification is called with no data. Errors go to a VolleyErrorListener on the same
 * view.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.util.ZmUploadRequest1;
import cn.melvirio.xihihibusiness.view.ShopscertificationView;

import java.io.File;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;

public class ShopscertificationPersenter extends BasePresenter {
    ShopscertificationView shopscertificationView;

    @Override
    public void onAttach(IBaseView view) {
        if(view!=null){
            // Unchecked cast: attaching a view of any other type throws ClassCastException.
            shopscertificationView = (ShopscertificationView) view;
        }
    }

    @Override
    public void onDetach() {
        if(shopscertificationView!=null){
            shopscertificationView = null;
        }
    }

    public void getShopscertification(String shopname, String name, String phone, String location, String addser, String longitude, String latitude, Map<String,File> fileMap, List<File> environment){
        if(shopscertificationView!=null){
            shopscertificationView.showLoading("正在上传信息...");
            // The text fields map one to one: shopname to "shopName", name to "legalPerson", phone
            // to "contactPhone", location to "address" and addser to "addressInfo". The
            // coordinates are added as the strings they were passed in as.
            Map<String,String> map = API.getUserTokenMap("id",API.getUserId());
            map.put("shopName",shopname);
            map.put("legalPerson",name);
            map.put("contactPhone",phone);
            map.put("longitude",longitude);
            map.put("latitude",latitude);
            map.put("address",location);
            map.put("addressInfo",addser);
            // Unlike ZmStringRequest, this request takes the error listener before the success
            // listener. Its address is written inline rather than taken from API, and the file map
            // is passed with the string "coverImg".
            ZmVolley.request(new ZmUploadRequest1("https://admin.shop-platform.example/rest/saveXhhShopCenter",
                    new VolleyErrorListener(shopscertificationView),
                    new VolleySuccessListener(shopscertificationView,
                            "店铺认证",
                            3) {
                        @Override
                        public void onSuccessResponse(String response) {

                            shopscertificationView.getShopscertification();

                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    },
                    fileMap,"coverImg",environment,map),
                    shopscertificationView.getRequestTag());
        }
    }
}
