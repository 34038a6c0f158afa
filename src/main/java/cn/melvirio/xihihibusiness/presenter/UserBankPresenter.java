/*
 * Requests the shop centre's bank card list and passes the whole parsed list to the attached view.
 * The shop id is sent under "shopCenterId", the request is tagged with the view's request tag, and
 * nothing is sent while no view is attached.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.UserBankListBean;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.UserBankView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UserBankPresenter extends BasePresenter {

    UserBankView bankView;

    @Override
    public void onAttach(IBaseView iBaseView) {
        if(iBaseView!=null){
            this.bankView=(UserBankView) iBaseView;
        }
    }

    @Override
    public void onDetach() {
        if(bankView!=null){
            this.bankView=null;
        }
    }

    //获取企业银行卡列表
    public void getUserBankList(){
        if(bankView!=null){
            // The user id goes under "shopCenterId" here, not under the "id" key used by the other
            // shop-centre requests.
            Map<String,String> map=API.getUserTokenMap("shopCenterId",API.getUserId());
            ZmStringRequest request=new ZmStringRequest(API.listXhhShopCenterCards,map,new VolleyDatasListener<UserBankListBean>(bankView,UserBankListBean.class){
                @Override
                public void onDatasResponse(List<UserBankListBean> datas) {
                        // The list is handed over as received, with no size check, so an empty
                        // list also reaches the view.
                        bankView.setUserBankList(datas);
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            },new VolleyErrorListener(bankView));
            // The tag ties this request to the view's request tag.
            ZmVolley.request(request,bankView.getRequestTag());
        }
    }
}
