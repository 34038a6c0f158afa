/*
 * Loads the shop's profile for a shop-data screen. setCouPon sends the logged-in user id to the
 * shop-center endpoint, parses each record into UserDateBean, and hands the first one to
 * getShopData. The success listener gets a label and a numeric argument, and the error listener
 * gets a label. Calls before onAttach or after onDetach do nothing.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserDateBean;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.ShopDataView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class ShopDataPresenter extends BasePresenter {

    ShopDataView shopDataView;

    @Override
    public void onAttach(IBaseView view) {
        if(view!=null){
            // Unchecked cast: attaching a view of any other type throws ClassCastException.
            shopDataView = (ShopDataView) view;
        }
    }

    @Override
    public void onDetach() {
        if(shopDataView!=null){
            shopDataView = null;
        }
    }

    public void setCouPon() {
        if (shopDataView != null) {
            // Uses the same request parameters as the UserInfo lookups elsewhere; only the parsed
            // type differs.
            final Map<String, String> map = API.getUserTokenMap("id",API.getUserId());
            ZmVolley.request(new ZmStringRequest(API.getXhhShopCenter,map,
                    new VolleyDatasListener<UserDateBean>(shopDataView,"店铺资料",3,UserDateBean.class) {

                        @Override
                        public void onDatasResponse(List<UserDateBean> datas) {
                            // An empty list leaves the view unchanged.
                            if (datas.size() > 0) {
                                shopDataView.getShopData(datas.get(0));
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    }, new VolleyErrorListener(shopDataView,"优惠卷")), shopDataView.getRequestTag());
        }
    }

}
