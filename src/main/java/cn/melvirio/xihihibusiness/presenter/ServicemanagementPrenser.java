/*
 * Deletes a shop service for a service-management screen. getDeleteSerivce sends the given service
 * id under "id" to the delete endpoint, tagged with the view's request tag. On success it calls
 * getDelete on the view, which receives no data from the reply. Failures go to a
 * VolleyErrorListener bound to the same view.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.PullToRefreshPresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.ServicemanagementView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class ServicemanagementPrenser extends PullToRefreshPresenter {
    ServicemanagementView servicemanagementView;

    @Override
    public void onAttach(IBaseView view) {
        if(view!=null){
            // Unchecked cast: attaching a view that is not a ServicemanagementView throws
            // ClassCastException.
            servicemanagementView = (ServicemanagementView) view;
        }
    }

    @Override
    public void onDetach() {
        if(servicemanagementView!=null){
            servicemanagementView = null;
        }
    }

    @Override
    public void getData(String flag, Map<String, String> map) {

    }

    public void getDeleteSerivce(String id){
        if(servicemanagementView!=null){
            // The id is the one passed in by the caller, not the logged-in user id that the other
            // presenters send.
            Map<String,String> map = API.getUserTokenMap("id", id);
            ZmVolley.request((new ZmStringRequest(API.deleteXhhShopService,
                    map,
                    new VolleySuccessListener(servicemanagementView,
                            "删除服务",
                            3) {
                        @Override
                        public void onSuccessResponse(String response) {
                            servicemanagementView.getDelete();
                        }

                    }, new VolleyErrorListener(servicemanagementView))), servicemanagementView.getRequestTag());
        }
    }
}
