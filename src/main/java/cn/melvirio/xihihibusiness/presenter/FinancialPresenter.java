/*
 * Fetches the current shop's center record for a financial screen and hands it to that screen.
 * onAttach stores the view, and setUserInfo sends one string request keyed by the logged-in user
 * id. On success, the listener passes the first parsed UserInfo to getUserInfo on the view.
 * Failures go to a VolleyErrorListener bound to the same view. Calls made before onAttach or after
 * onDetach do nothing, because the view field is then null.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.FinancialView;

import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class FinancialPresenter extends BasePresenter {
    FinancialView financialView;

    @Override
    public void onAttach(IBaseView view) {
        if(view!=null){
            // The cast is unchecked, so attaching any IBaseView that is not a FinancialView throws
            // ClassCastException here.
            financialView = (FinancialView) view;
        }
    }

    @Override
    public void onDetach() {
        if(financialView!=null){
            financialView = null;
        }
    }

    public void setUserInfo(){
        if(financialView!=null){
            ZmVolley.request((new ZmStringRequest(API.getXhhShopCenter,
                                                  API.getUserTokenMap("id",
                                                                      API.getUserId()),
                                                  new VolleyDatasListener<UserInfo>
                                                          (financialView, UserInfo.class) {
                                                      @Override
                                                      public void onDatasResponse(List<UserInfo> datas) {
                                                          // Only the first record is used; an empty list
                                                          // leaves the view unchanged.
                                                          if (datas.size() > 0) {
                                                              financialView.getUserInfo(datas.get(0));
                                                          }
                                                      }


                                                  }, new VolleyErrorListener(financialView))), financialView.getRequestTag());

        }
    }

}
