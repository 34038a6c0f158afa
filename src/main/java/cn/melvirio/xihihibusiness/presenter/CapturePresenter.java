/*
 * Submits a scanned verification code for an order and tells the CaptureView when the server
 * accepts it. The view stored by onAttach gates the request and receives the callback, and the
 * request is queued under the view's request tag.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.CaptureView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class CapturePresenter extends BasePresenter {
    CaptureView captureView;

    @Override
    public void onAttach(IBaseView view) {
        if (view != null) {
            captureView = (CaptureView) view;
        }
    }

    @Override
    public void onDetach() {
        if (captureView != null) {
            captureView = null;
        }
    }

    public void setVeriFicateShopOrder(String verificateCode) {
        if (captureView != null) {
            // The scanned code is the only business parameter and goes into the token map under
            // verificateCode. It is passed as received, so an empty scan is sent unchanged.
            Map<String, String> textParams = API.getUserTokenMap("verificateCode", verificateCode);
            ZmStringRequest stringRequest = new ZmStringRequest(API.verificateShopOrder, textParams, new VolleySuccessListener(captureView, "扫码核销", 3) {
                @Override
                public void onSuccessResponse(String response) {
                    // Invoked with no data; the response body is not forwarded.
                    captureView.getVeriFicateShopOrder();
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                }
            }, new VolleyErrorListener(captureView));
            ZmVolley.request(stringRequest, captureView.getRequestTag());
        }
    }
}
