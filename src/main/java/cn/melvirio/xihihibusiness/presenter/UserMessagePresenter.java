/*
 * Asks the server for the merchant's unread push message count and passes the first record to the
 * attached view. The shop id is sent under "shopId", the request is tagged with the view's request
 * tag, and nothing is sent while no view is attached.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.MessageWeiDuBean;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.UserMessageView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UserMessagePresenter extends BasePresenter {
    UserMessageView messageView;

    @Override
    public void onAttach(IBaseView iBaseView) {
        if (iBaseView != null) {
            this.messageView = (UserMessageView) iBaseView;
        }
    }

    @Override
    public void onDetach() {
        // Clearing the field stops setMessageWeiDu from sending until a view is attached again.
        if (messageView != null) {
            messageView = null;
        }
    }

    //获取商家未读消息
    public void setMessageWeiDu() {
        if (messageView != null) {
            // The current user id is sent as the shop id under "shopId".
            Map<String, String> map = API.getUserTokenMap("shopId", API.getUserId());
            ZmStringRequest request = new ZmStringRequest(API.countXhhSysPushMsgShop, map, new VolleyDatasListener<MessageWeiDuBean>(messageView, MessageWeiDuBean.class) {
                @Override
                public void onDatasResponse(List<MessageWeiDuBean> datas) {
                    // Only the first record is passed on; an empty list leaves the view unchanged.
                    if (datas.size() > 0) {
                        messageView.getMessageWeiDu(datas.get(0));
                    }
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(messageView));
            // Tagging with the view's request tag ties this request to the view.
            ZmVolley.request(request, messageView.getRequestTag());
        }
    }
}
