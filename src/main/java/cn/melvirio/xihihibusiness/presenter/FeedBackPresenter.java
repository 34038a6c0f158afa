/*
 * Sends a feedback message from the logged-in user and tells the FeedBackView when it is accepted.
 * setFeedBankMessage fills the token map with userId, title, content and a fixed type, then posts
 * it to the feedback endpoint under the view's request tag.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.FeedBackView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class FeedBackPresenter extends BasePresenter {
    FeedBackView feedBackView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            feedBackView = (FeedBackView) view;
        }
    }

    @Override
    public void onDetach() {
        if (feedBackView != null) {
            feedBackView = null;
        }
    }

    public void  setFeedBankMessage(String title, String context) {
        if (feedBackView != null) {
            // The sender is keyed as userId here rather than shopCenterId, though the value is the
            // same current user id.
            Map<String, String> textParams = API.getUserTokenMap("userId", API.getUserId());
            textParams.put("title", title);
            // The context argument is what the server receives as "content".
            textParams.put("content", context);
            // type is always "1" from this presenter, and callers can't change it.
            textParams.put("type", "1");
            ZmStringRequest request = new ZmStringRequest(API.saveFeedBack, textParams, new VolleySuccessListener(feedBackView, "反馈提交", 3) {
                @Override
                public void onSuccessResponse(String response) {
                    // No data from the response is passed on.
                    feedBackView.getFeedBanckMessage();
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(feedBackView));
            ZmVolley.request(request, feedBackView.getRequestTag());
        }
    }

}
