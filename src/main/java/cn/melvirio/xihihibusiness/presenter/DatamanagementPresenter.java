/*
 * Loads the logged-in shop's profile for the data-management screen. setDatamanagement calls the
 * same shop-center endpoint with the same id parameter as CertificatedPresenter, but parses the
 * reply into UserInfo and passes the first entry to the DatamanagementView. Nothing is sent while
 * no view is attached.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.DatamanagementView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class DatamanagementPresenter extends BasePresenter {
    DatamanagementView datamanagementView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            datamanagementView = (DatamanagementView) view;
        }
    }

    @Override
    public void onDetach() {
        if (datamanagementView != null) {
            datamanagementView = null;
        }
    }

    public void setDatamanagement() {
        if (datamanagementView != null) {
            // The id sent is the current user id, the same value other presenters send as
            // shopCenterId.
            Map<String, String> stringMap = API.getUserTokenMap("id", API.getUserId());
            ZmStringRequest stringRequest = new ZmStringRequest(API.getXhhShopCenter, stringMap, new VolleyDatasListener<UserInfo>(datamanagementView, UserInfo.class) {
                @Override
                public void onDatasResponse(List<UserInfo> datas) {
                    // Only the first parsed record is delivered. An empty list leaves the view
                    // untouched.
                    if (datas.size() > 0) {
                        datamanagementView.getUsetInfo(datas.get(0));
                    }
                }
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(datamanagementView));
            // Tagged with the view's request tag, so it is queued alongside the view's other
            // requests.
            ZmVolley.request(stringRequest, datamanagementView.getRequestTag());
        }
    }
}
