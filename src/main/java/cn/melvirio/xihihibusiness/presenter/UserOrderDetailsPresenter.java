/*
 * Fetches the details of one in-store car wash order by its id and gives the first record to the
 * attached view. The request is tagged with the view's request tag, and nothing is sent while no
 * view is attached.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserOrderDetailsBean;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.UserOrderDetailsView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UserOrderDetailsPresenter extends BasePresenter {

    UserOrderDetailsView detailsView;


    @Override
    public void onAttach(IBaseView iBaseView) {
        if(iBaseView!=null){
            this.detailsView=(UserOrderDetailsView)iBaseView;
        }
    }

    @Override
    public void onDetach() {
        if(detailsView!=null){
            detailsView=null;
        }
    }

    //到店洗车订单详情
    public void getBusinessOrderDetailsBean(final String id){
        if(detailsView!=null){
            // The order id comes from the caller, not from API.getUserId, and is sent under "id"
            // with the token entries.
            Map<String,String> parmas= API.getUserTokenMap("id",id);
            // The data listener gets the label "到店洗车订单详情", while the error listener is built with
            // the view alone.
            ZmStringRequest request=new ZmStringRequest(API.getXhhShopOrder,parmas,new VolleyDatasListener<UserOrderDetailsBean>(detailsView,"到店洗车订单详情",UserOrderDetailsBean.class){

                @Override
                public void onDatasResponse(List<UserOrderDetailsBean> datas) {
                    // A null or empty list sends nothing to the view; otherwise only the first
                    // record is used.
                    if(datas!=null&&datas.size()>0){
                        detailsView.setBusinessOrderDetailsBean(datas.get(0));
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            },new VolleyErrorListener(detailsView));
            ZmVolley.request(request,detailsView.getRequestTag());
        }
    }
}
