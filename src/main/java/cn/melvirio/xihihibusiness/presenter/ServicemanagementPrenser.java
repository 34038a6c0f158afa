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
    ServicemanagementView mentView;

    @Override
    public void onAttach(IBaseView view) {
        if(view!=null){
            mentView = (ServicemanagementView) view;
        }
    }

    @Override
    public void onDetach() {
        if(mentView!=null){
            mentView = null;
        }
    }

    @Override
    public void getData(String flag, Map<String, String> map) {

    }

    public void getDeleteSerivce(String id){
        if(mentView!=null){
            Map<String,String> map = API.getUserTokenMap("id", id);
            ZmVolley.request((new ZmStringRequest(API.deleteXhhShopService,
                    map,
                    new VolleySuccessListener(mentView,
                            "删除服务",
                            3) {
                        @Override
                        public void onSuccessResponse(String response) {
                            mentView.getDelete();
                        }

                    }, new VolleyErrorListener(mentView))), mentView.getRequestTag());
        }
    }
}
