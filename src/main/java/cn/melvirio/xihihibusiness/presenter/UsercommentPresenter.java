/*
 * Fetches the shop-centre user info and passes the first record to the attached view through
 * setUserInfo. Unlike the loaders of the same endpoint in ThirdPresenter and UserLevelPresenter,
 * it does not save the record; it only displays it. Nothing is sent while no view is attached.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.UsercommentView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UsercommentPresenter extends BasePresenter {


    UsercommentView usercommentView;

    @Override
    public void onAttach(IBaseView iBaseView) {
        if (iBaseView != null) {
            usercommentView = (UsercommentView) iBaseView;
        }
    }

    @Override
    public void onDetach() {
        if (usercommentView != null) {
            // Clearing the reference makes getUserInfo a no-op until the next attach.
            usercommentView = null;
        }
    }


    ///获取用户信息
    public void getUserInfo(){
        if(usercommentView!=null){
            // The current user id is sent under "id", so the reply describes the logged-in shop
            // centre.
            Map<String,String> map= API.getUserTokenMap("id",API.getUserId());
            ZmStringRequest request=new ZmStringRequest(API.getXhhShopCenter,map,new VolleyDatasListener<UserInfo>(usercommentView,UserInfo.class) {
                @Override
                public void onDatasResponse(List<UserInfo> datas) {
                    // Only the first record is passed on; an empty list leaves the view unchanged.
                    if (datas.size() > 0) {
                        usercommentView.setUserInfo(datas.get(0));
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            },new VolleyErrorListener(usercommentView));
            // The request is queued under the view's request tag.
            ZmVolley.request(request, usercommentView.getRequestTag());
        }
    }
}
