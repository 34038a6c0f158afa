/*
 * Sends the old and new login passwords to the password update endpoint and tells the attached
 * view when the server reports success. Nothing is sent while no view is attached, and the request
 * is tagged with the view's request tag.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.UpdateLoginPwdView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UpdateLoginPwdPresenter extends BasePresenter {

    UpdateLoginPwdView pwdView;

    @Override
    public void onAttach(IBaseView iBaseView) {
        if(iBaseView!=null){
            this.pwdView=(UpdateLoginPwdView)iBaseView;
        }
    }

    @Override
    public void onDetach() {
        if(pwdView!=null){
            this.pwdView=null;
        }
    }

    //修改登录密码
    public void setPwdView(String oldPwd,String newPwd){
        if(pwdView!=null){
            Map<String,String> map= API.getUserTokenMap("id",API.getUserId());
            // Both passwords are added to the same map that holds the token and the user id under
            // "id".
            map.put("oldPwd",oldPwd);
            map.put("newPwd",newPwd);
            ZmStringRequest request=new ZmStringRequest(API.updatePwdXhhShopCenter,map,new VolleySuccessListener(pwdView) {
                @Override
                public void onSuccessResponse(String response) {
                    // The view gets no data from the response, only the signal that the change
                    // went through; errors go to the VolleyErrorListener instead.
                    pwdView.getUpdateLoginPwd();
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            },new VolleyErrorListener(pwdView));
            ZmVolley.request(request,pwdView.getRequestTag());
        }
    }
}
