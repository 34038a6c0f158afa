/*
 * Loads the about-us entry from the system config endpoint for a view that implements AboutUsView.
 * onAttach stores the view and onDetach clears it, and setAboutUs sends a request only while a
 * view is attached. The response list is parsed into AboutUsBean, and only its first element
 * reaches the view.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.AboutUsBean;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.AboutUsView;

import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AboutUsPresenter extends BasePresenter {
    AboutUsView aboutUsView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            // The cast throws ClassCastException if the view is not an AboutUsView. A null view
            // leaves any earlier reference in place.
            aboutUsView = (AboutUsView) view;
        }
    }

    @Override
    public void onDetach() {
        // Clearing the reference lets callbacks that check it skip view calls after detach.
        if (aboutUsView != null) {
            aboutUsView = null;
        }
    }

    public void setAboutUs(){
        if (aboutUsView != null) {
            ZmStringRequest stringRequest = new ZmStringRequest(API.getXhhSysConfig, API.getUserTokenMap(), new VolleyDatasListener<AboutUsBean>(aboutUsView,"关于我们",AboutUsBean.class) {
                @Override
                public void onDatasResponse(List<AboutUsBean> datas) {
                    // The response can arrive after onDetach, so the field is checked again here.
                    // An empty list skips the view call.
                    if (aboutUsView!=null && datas.size()>0){
                        aboutUsView.getAboutUs(datas.get(0));
                    }
                }
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(aboutUsView));
            ZmVolley.request(stringRequest, aboutUsView.getRequestTag());
        }
    }
}
