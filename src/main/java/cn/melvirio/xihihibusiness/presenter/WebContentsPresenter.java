/*
 * Loads a text page for the attached WebContentsView and passes it on as a WebContents object.
 * setCommonproblems fetches an FAQ entry by id and copies its title and body. setTiXianXieyi
 * fetches the app configuration and copies one text field from it. Both use only the first element
 * of the parsed list and ignore an empty list. onAttach and onDetach set and clear the view
 * reference. Each success callback checks that reference again, because onDetach may have cleared
 * it while the request was in flight.
 */
package cn.melvirio.xihihibusiness.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.bean.CommonProblemsBean;
import cn.melvirio.xihihibusiness.bean.DispatchBean;
import cn.melvirio.xihihibusiness.bean.WebContents;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.view.WebContentsView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class WebContentsPresenter extends BasePresenter {
    protected WebContentsView mWebContentsView;
    @Override
    public void onAttach(IBaseView view) {
        // Any other view type leaves the field as it was.
        if (view instanceof WebContentsView) {
            mWebContentsView= (WebContentsView) view;
        }
    }

    @Override
    public void onDetach() {
        if (mWebContentsView!=null){
            mWebContentsView=null;
        }
    }

    /*常见问题接口*/
    public void setCommonproblems(String id){
        // Unlike setTiXianXieyi, this sends the request even when no view is attached. The success
        // callback's null check then discards the result.
        Map<String,String>map= API.getUserTokenMap("id",id);
        ZmStringRequest request=new ZmStringRequest(API.getXhhSysFaq,map,
                new VolleyDatasListener<CommonProblemsBean>(mWebContentsView,CommonProblemsBean.class) {
                    @Override
                    public void onDatasResponse(List<CommonProblemsBean> list) {
                        if (mWebContentsView!=null){
                            if (list.size()>0){
                                // Only the first FAQ entry is shown. faqInfo becomes the body and
                                // faqTitle the title.
                                CommonProblemsBean commonProblemsBean=list.get(0);
                                WebContents webContents=new WebContents();
                                webContents.Contents=commonProblemsBean.faqInfo;
                                webContents.Title=commonProblemsBean.faqTitle;
                                mWebContentsView.setWebContents(webContents);
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                    }
                },new VolleyErrorListener(mWebContentsView,"获取失败！请稍后重试。")
        );
        // Sent without a request tag, unlike VerifyCodePresenter, which passes the view's
        // getRequestTag.
        ZmVolley.request(request);
    }

    /**
     * Does nothing when no view is attached. The request carries only the map from
     * API.getUserTokenMap(), with no extra parameters.
     */
    public void setTiXianXieyi(){
        if (mWebContentsView!=null){
            Map<String,String>map=API.getUserTokenMap();
            ZmStringRequest request=new ZmStringRequest(API.getAllConfig,map,
                    new VolleyDatasListener<DispatchBean>(mWebContentsView,DispatchBean.class) {
                        @Override
                        public void onDatasResponse(List<DispatchBean> list) {
                            if (mWebContentsView!=null && list.size()>0){
                                WebContents webContents=new WebContents();
                                // Only Contents is filled, so Title keeps whatever default
                                // WebContents gives it.
                                webContents.Contents=list.get(0).shifuGetCashDeal;
                                mWebContentsView.setWebContents(webContents);
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                        }
                    },new VolleyErrorListener(mWebContentsView)
            );
            // The error listener here is built without a failure message, unlike the one in
            // setCommonproblems.
            ZmVolley.request(request);
        }
    }
}
