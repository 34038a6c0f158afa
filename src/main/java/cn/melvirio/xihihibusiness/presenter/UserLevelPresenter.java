/*
 * Loads the merchant level and the shop-centre user info for the attached view. setLevel sends the
 * user id under "userId" together with "type" set to "2". setUserInfo sends the id under "id",
 * saves the first record with the supplied Context, and then hands that record to the view. Both
 * calls are tagged with the view's request tag and do nothing while no view is attached.
 */
package cn.melvirio.xihihibusiness.presenter;

import android.content.Context;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.LevelBean;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.UserLevelView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UserLevelPresenter extends BasePresenter {

    UserLevelView levelView;

    @Override
    public void onAttach(IBaseView iBaseView) {
        if(iBaseView!=null){
            this.levelView=(UserLevelView)iBaseView;
        }
    }

    @Override
    public void onDetach() {
        // Dropping the view makes both loaders skip their work until the next attach.
        if(levelView!=null){
            this.levelView=null;
        }
    }

    //获取商家等级
    public void setLevel(){
        if(levelView!=null){
            Map<String,String>map= API.getUserTokenMap("userId",API.getUserId());
            // The type is sent as the string "2" because the parameter map holds only strings.
            map.put("type","2");
            ZmStringRequest request=new ZmStringRequest(API.getLevel,map,new VolleyDatasListener<LevelBean>(levelView,LevelBean.class){
                @Override
                public void onDatasResponse(List<LevelBean> datas) {
                    // A null or empty list is skipped. The view is checked again because it may have been
                    // detached while waiting.
                    if(datas!=null&&datas.size()>0){
                        if(levelView!=null){
                            levelView.setLevelBean(datas.get(0));
                        }
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            },new VolleyErrorListener(levelView));
            // The level request is queued under the view's request tag.
            ZmVolley.request(request,levelView.getRequestTag());
        }
    }

    ///获取用户信息
    public void setUserInfo(final Context context){
        if(levelView!=null){
            Map<String,String> map= API.getUserTokenMap("id",API.getUserId());
            // This reuses the shop-centre endpoint with the user id under "id", the same request
            // that ThirdPresenter sends.
            ZmStringRequest request=new ZmStringRequest(API.getXhhShopCenter, map, new VolleyDatasListener<UserInfo>(levelView,UserInfo.class){

                @Override
                public void onDatasResponse(List<UserInfo> datas) {
                    if(datas.size()>0){
                        UserInfo userInfo=datas.get(0);
                        // The record is saved with the caller's Context before the view is told,
                        // so the saved copy already holds the new values when the view reacts.
                        userInfo.saveUserInfo(context);
                        levelView.getUserInfo(datas.get(0));
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            },new VolleyErrorListener(levelView));
            ZmVolley.request(request,levelView.getRequestTag());
        }
    }

}
