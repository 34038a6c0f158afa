/*
 * Fetches the logged-in shop's record and hands it to a CertificatedView as a UserDateBean.
 * setCertificated queries the shop-center endpoint with id set to the current user id. Only the
 * first element of the parsed list is delivered, and an empty list calls nothing.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserDateBean;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.CertificatedView;

import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class CertificatedPresenter extends BasePresenter {
    CertificatedView certificatedView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            certificatedView = (CertificatedView) view;
        }
    }

    @Override
    public void onDetach() {
        if (certificatedView != null) {
            certificatedView = null;
        }
    }

    public void setCertificated() {
        if (certificatedView != null) {
            ZmStringRequest stringRequest = new ZmStringRequest(API.getXhhShopCenter, API.getUserTokenMap("id", API.getUserId()), new VolleyDatasListener<UserDateBean>(certificatedView, UserDateBean.class) {
                @Override
                public void onDatasResponse(List<UserDateBean> datas) {
                    // The server returns the shop as a list. Only index 0 is used, and any further
                    // entries are ignored.
                    if (datas.size() > 0) {
                        certificatedView.getCerriFicated(datas.get(0));
                    }
                }
            }, new VolleyErrorListener(certificatedView));
            // Queued under the view's request tag, as in the other presenters that use string
            // requests.
            ZmVolley.request(stringRequest, certificatedView.getRequestTag());
        }
    }
}
