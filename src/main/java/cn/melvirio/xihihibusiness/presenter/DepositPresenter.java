/*
 * Drives the withdrawal screen with two independent requests on the same DepositView. setDispatch
 * loads the global configuration into a DispatchBean and passes its first entry to the view.
 * getDeposit posts a withdrawal from a saved card. Both check the view stored by onAttach and send
 * under its request tag, and nothing orders them against each other.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.DispatchBean;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.DepositView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class DepositPresenter extends BasePresenter {
    DepositView depositView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            depositView = (DepositView) view;
        }
    }

    @Override
    public void onDetach() {
        if (depositView != null) {
            depositView = null;
        }
    }

    public void getDeposit(String shopCenterCardsId, String money, String payPassword) {
        if (depositView != null) {
            // shopCenterId is the current user id, so the withdrawal is made for the logged-in
            // shop.
            Map<String, String> textParams = API.getUserTokenMap("shopCenterId", API.getUserId());
            textParams.put("shopCenterCardsId", shopCenterCardsId);
            textParams.put("money", money);
            // The payment password is added as a form parameter alongside the card id and amount.
            // The amount is the caller's string, with no local parsing or check.
            textParams.put("payPassword", payPassword);
            ZmStringRequest stringRequest = new ZmStringRequest(API.xhhShopCenterTixian, textParams, new VolleySuccessListener(depositView, "提现", 3) {
                @Override
                public void onSuccessResponse(String response) {
                    // Called with no argument once the success listener accepts the response.
                    depositView.setDeposit();
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(depositView));
            ZmVolley.request(stringRequest, depositView.getRequestTag());
        }
    }

    public void setDispatch() {
        if (depositView != null) {
            // Only the token parameters are sent; this code adds nothing that scopes the config to
            // a shop.
            Map<String, String> stringMap = API.getUserTokenMap();
            ZmStringRequest stringRequest = new ZmStringRequest(API.getAllConfig, stringMap, new VolleyDatasListener<DispatchBean>(depositView,DispatchBean.class) {
                @Override
                public void onDatasResponse(List<DispatchBean> datas) {
                    // An empty config list skips setDispatch on the view.
                    if (datas.size() > 0) {
                        depositView.setDispatch(datas.get(0));
                    }
                }
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(depositView));
            ZmVolley.request(stringRequest, depositView.getRequestTag());
        }
    }
}
