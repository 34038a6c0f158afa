/*
 * Loads two things for the attached view: the shop-centre user info and the system configuration
 * shown as "about us". The user info is also saved through UserInfo.saveUserInfo with the Context
 * the caller supplies. Both methods build a token map with API.getUserTokenMap, send a
 * ZmStringRequest tagged with the view's request tag, and pass only the first record of the reply
 * to the view. Neither method sends anything while no view is attached.
 */
package cn.melvirio.xihihibusiness.presenter;

import android.content.Context;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.AboutUsBean;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.ThirdView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class ThirdPresenter extends BasePresenter {
    ThirdView thirdView;

    @Override
    public void onAttach(IBaseView iBaseView) {
        if(iBaseView!=null){
            this.thirdView= (ThirdView) iBaseView;
        }
    }

    @Override
    public void onDetach() {
        // Clearing the field turns later calls into no-ops until the next attach.
        if(thirdView!=null){
            this.thirdView=null;
        }
    }

    ///获取用户信息
    public void setUserInfo(final Context context){
        if(thirdView!=null){
            // The current user id is sent under the key "id".
            Map<String,String> map= API.getUserTokenMap("id",API.getUserId());
            ZmStringRequest request=new ZmStringRequest(API.getXhhShopCenter, map, new VolleyDatasListener<UserInfo>(thirdView,UserInfo.class){

                @Override
                public void onDatasResponse(List<UserInfo> datas) {
                    if(datas.size()>0){
                        UserInfo userInfo=datas.get(0);
                        // The record is saved with the captured Context before the view is told
                        // about it, so the saved copy already holds the new values when the view
                        // reacts.
                        userInfo.saveUserInfo(context);
                        thirdView.getUserInfo(datas.get(0));
                    }
                }

                @Override
                public void onResponse(String response) {
                    // This only delegates to the base listener and changes no behaviour.
                    super.onResponse(response);
                }
            },new VolleyErrorListener(thirdView));
            ZmVolley.request(request,thirdView.getRequestTag());
        }
    }


    //////获取后台系统配置（关于我们）
    public void setAddPhont(){
        if(thirdView!=null){
            // The configuration request carries nothing beyond the token map.
            ZmStringRequest request=new ZmStringRequest(API.getXhhSysConfig, API.getUserTokenMap(), new VolleyDatasListener<AboutUsBean>(thirdView,"关于我们",AboutUsBean.class) {
                @Override
                public void onDatasResponse(List<AboutUsBean> datas) {
                    // The view is checked again here because it may be detached between sending
                    // the request and getting the reply.
                    if(thirdView!=null&&datas.size()>0){
                        thirdView.getAboutUs(datas.get(0));
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            },new VolleyErrorListener(thirdView));
            ZmVolley.request(request,thirdView.getRequestTag());
        }
    }
}
