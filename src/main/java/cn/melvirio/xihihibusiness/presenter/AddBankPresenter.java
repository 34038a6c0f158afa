/*
 * Serves the add-bank-card screen. getBankList fetches the list of selectable banks, and
 * getAddBank submits a new card for the logged-in shop. Both read the AddBankView stored by
 * onAttach, do nothing while it is null, and send their requests under the view's request tag.
 * Neither method checks whether the other has already run.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.BankBean;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.AddBankView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AddBankPresenter extends BasePresenter {
    AddBankView bankView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            // The cast throws if the view is not an AddBankView. A null view keeps whatever view
            // was stored before.
            bankView = (AddBankView) view;
        }
    }

    @Override
    public void onDetach() {
        if (bankView != null) {
            bankView = null;
        }
    }

    public void getBankList() {
        if (bankView != null) {
            Map<String, String> textParams = API.getUserTokenMap();
            ZmStringRequest stringRequest = new ZmStringRequest(API.listXhhSysBank, textParams, new VolleyDatasListener<BankBean>(bankView, BankBean.class) {
                @Override
                public void onDatasResponse(List<BankBean> datas) {
                    // With an empty list, getBankList on the view is never called, so the view
                    // keeps what it showed before.
                    if (datas.size() > 0) {
                        bankView.getBankList(datas);
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(bankView));
            ZmVolley.request(stringRequest, bankView.getRequestTag());
        }

    }
    public void getAddBank(String bankId,String cardUserName,String cardNo){
        if (bankView != null) {
            // The map starts with the token entries plus shopCenterId set to the current user id,
            // which saves the card against the logged-in shop. The three card fields are then
            // added as passed, without checks.
            Map<String, String> textParams = API.getUserTokenMap("shopCenterId",API.getUserId());
            textParams.put("bankId",bankId);
            textParams.put("cardUserName",cardUserName);
            textParams.put("cardNo",cardNo);
            // Despite the method name, this posts to the card save endpoint. The view's getAddBank
            // is called on success with no data from the response.
            ZmStringRequest stringRequest = new ZmStringRequest(API.saveXhhShopCenterCards, textParams, new VolleySuccessListener(bankView,"添加银行卡", 3) {
                @Override
                public void onSuccessResponse(String response) {
                     bankView.getAddBank();
                }
                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(bankView));
            ZmVolley.request(stringRequest, bankView.getRequestTag());
        }

    }
}
