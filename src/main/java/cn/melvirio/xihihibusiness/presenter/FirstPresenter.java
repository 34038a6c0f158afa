/*
 * Drives a shop's home screen: toggling whether the shop is open, loading the shop record, and
 * loading the unread-message state. Each public method first checks that a view is attached. It
 * then builds a parameter map from API.getUserTokenMap with the logged-in user id and queues one
 * ZmStringRequest tagged with the view's request tag. Success listeners forward the first parsed
 * item, or the requested open state, to a FirstView callback, and errors go to a
 * VolleyErrorListener on the same view. onAttach must run first, and after onDetach every method
 * does nothing.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.MessageWeiDuBean;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.FirstView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class FirstPresenter extends BasePresenter {
    FirstView firstView;

    @Override
    public void onAttach(IBaseView view) {
        if(view!=null){
            // Unchecked cast: attaching a view of any other type throws ClassCastException.
            firstView = (FirstView) view;
        }
    }

    @Override
    public void onDetach() {
        if(firstView!=null){
            firstView = null;
        }
    }
    //店铺营业
    public void setUpDateCenter(final boolean open){
        if(firstView!=null){
            Map<String,String> map = API.getUserTokenMap("id", API.getUserId());
            // The flag is sent as a string: open = true gives openFlag "1", open = false gives
            // "0".
            if(open){
                map.put("openFlag","1");
            }else{
                map.put("openFlag","0");
            }
            ZmVolley.request((new ZmStringRequest(API.openXhhShopCenter,
                    map,

                    new VolleySuccessListener(firstView) {
                        @Override
                        public void onSuccessResponse(String response) {
                            // The view is told the state that was requested, not a value read from
                            // the response body.
                            if(open){
                                firstView.getUpDateCenter(true);
                            }else{
                                firstView.getUpDateCenter(false);
                            }

                        }

                    }, new VolleyErrorListener(firstView))), firstView.getRequestTag());
        }
    }
    /*
    获取店铺信息
     */
    public void getUserInfo(){
        if(firstView!=null){
            Map<String,String> map = API.getUserTokenMap("id", API.getUserId());
            // Reads from the same endpoint that FinancialPresenter and MainPresenter use, parsing
            // each record into UserInfo.
            ZmVolley.request((new ZmStringRequest(API.getXhhShopCenter,
                    map,

                    new VolleyDatasListener<UserInfo>(firstView, UserInfo.class){
                        @Override
                        public void onDatasResponse(List<UserInfo> datas) {
                            // Only the first record reaches setUserInfo; an empty list changes
                            // nothing on the view.
                            if (datas.size() > 0) {
                                firstView.setUserInfo(datas.get(0));
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);

                        }
                    }, new VolleyErrorListener(firstView))), firstView.getRequestTag());
        }
    }
    //首页消息未读的状态
    public void setMessageWeiDu(){
        if(firstView!=null){
            // This endpoint takes the logged-in user id under the key "shopId" rather than "id".
            Map<String, String> map = API.getUserTokenMap("shopId", API.getUserId());
            ZmVolley.request((new ZmStringRequest(API.countXhhSysPushMsgShop,map,
                    new VolleyDatasListener<MessageWeiDuBean>(firstView,
                            MessageWeiDuBean.class) {
                        @Override
                        public void onDatasResponse(List<MessageWeiDuBean> datas) {
                            if (datas.size() > 0) {
                                // The first MessageWeiDuBean carries the unread state to the view;
                                // an empty list leaves the view as it was.
                                firstView.getMessageWeiDu(datas.get(0));
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, new VolleyErrorListener(firstView))), firstView.getRequestTag());
        }
    }
    /**
     * Sends the same request and calls setUserInfo the same way as getUserInfo.
     */
    public void getUser(){
        if(firstView!=null){
            Map<String,String> map = API.getUserTokenMap("id", API.getUserId());
            ZmVolley.request((new ZmStringRequest(API.getXhhShopCenter,
                    map,

                    new VolleyDatasListener<UserInfo>(firstView, UserInfo.class){
                        @Override
                        public void onDatasResponse(List<UserInfo> datas) {
                            if (datas.size() > 0) {
                                firstView.setUserInfo(datas.get(0));
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);

                        }
                    }, new VolleyErrorListener(firstView))), firstView.getRequestTag());
        }
    }



}
