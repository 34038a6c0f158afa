/*
 * Submits a new coupon for the logged-in shop and tells the AddCouPonView when the server accepts
 * it. setAddCouPon builds the parameters and sends them to the coupon save endpoint under the
 * view's request tag. It does nothing while no view is attached.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.AddCouPonView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AddCouPonPresenter extends BasePresenter {
    AddCouPonView couPonView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            couPonView = (AddCouPonView) view;
        }
    }

    @Override
    public void onDetach() {
        if (couPonView != null) {
            couPonView = null;
        }
    }

    public void setAddCouPon(String couponMoney, String couponNum, String couponEndDate) {
        if (couPonView != null) {
            // The shop is identified by couponShopCenterId rather than the shopCenterId key used
            // by other presenters, and its value is the current user id.
            Map<String, String> textParams = API.getUserTokenMap("couponShopCenterId", API.getUserId());
            // Amount, count and end date go out as the strings the caller passed, with no parsing
            // or range check, so formatting is the caller's job.
            textParams.put("couponMoney", couponMoney);
            textParams.put("couponNum", couponNum);
            textParams.put("couponEndDate", couponEndDate);
            ZmStringRequest stringRequest = new ZmStringRequest(API.saveXhhCouponSys, textParams, new VolleySuccessListener(couPonView, "添加优惠券", 3) {
                @Override
                public void onSuccessResponse(String response) {
                    // Called with no argument; the response body is not passed to the view.
                    couPonView.getAddCouPon();
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(couPonView));
            ZmVolley.request(stringRequest, couPonView.getRequestTag());
        }
    }
}
