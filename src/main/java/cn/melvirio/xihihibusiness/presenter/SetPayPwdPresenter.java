/*
 * Sets and changes a shop's payment password. Both methods check that a SetPayPwdView is attached
 * and start from a token map holding the logged-in user id under "id". They add the password
 * fields and queue one ZmStringRequest under the view's request tag. On success the view is told
 * through addPayPwd or UpDatePayPwd, neither of which receives the response. Failures go to a
 * VolleyErrorListener bound to the same view.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.SetPayPwdView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class SetPayPwdPresenter extends BasePresenter {
    SetPayPwdView payPwdView;

    @Override
    public void onAttach(IBaseView view) {
        if(view!=null){
            // Unchecked cast: attaching a view of any other type throws ClassCastException.
            payPwdView = (SetPayPwdView) view;
        }
    }

    @Override
    public void onDetach() {
        if(payPwdView!=null){
            payPwdView  = null;
        }
    }
    //添加支付密码
    public void setAddPayPwd(String pwd){
        if(payPwdView!=null){
            Map<String,String> map = API.getUserTokenMap("id",API.getUserId());
            map.put("payPassword",pwd);
            ZmVolley.request((new ZmStringRequest(API.setPayPwdXhhShopCenter,
                    map,

                    new VolleySuccessListener(payPwdView) {
                        @Override
                        public void onSuccessResponse(String response) {
                            payPwdView.addPayPwd();
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, new VolleyErrorListener(payPwdView))), payPwdView.getRequestTag());
        }
    }
    //修改支付密码
    public void getUpDatePayPwd(String oldPwd,String newPwd){
        if(payPwdView!=null){
            Map<String,String> map = API.getUserTokenMap("id", API.getUserId());
            map.put("oldPayPwd",oldPwd);
            map.put("newPayPwd",newPwd);
            ZmVolley.request((new ZmStringRequest(API.updatePwdXhhShopCenter,
                    map,

                    new VolleySuccessListener(payPwdView) {
                        @Override
                        public void onSuccessResponse(String response) {
                            payPwdView.UpDatePayPwd();
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, new VolleyErrorListener(payPwdView))), payPwdView.getRequestTag());
        }
    }

}
