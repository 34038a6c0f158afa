/*
 * Shows one HTML page chosen by the "type" intent extra, which sets the title, the source of the
 * content and how it is wrapped. Types 0 and 1 ask the presenter for content, type 0 together with
 * the "id" extra, and the presenter answers through setWebContents. Type 3 loads a page bundled in
 * the app's assets directly. The WebView is created in code and fills the whole content area, and
 * long presses on it are swallowed.
 */
package cn.melvirio.xihihibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.WebContents;
import cn.melvirio.xihihibusiness.presenter.WebContentsPresenter;
import cn.melvirio.xihihibusiness.view.WebContentsView;

public class WebViewActivity extends BaseActivity<WebContentsPresenter> implements WebContentsView {

    private int type; // 0问题详情 1提现协议 2用户服务协议 3用户隐私协议
    private String id;
    private WebView mWebView;

    @Override
    public void initIntent(Intent intent) {
        // A missing "type" extra falls back to 0, the problem-details page.
        type = intent.getIntExtra("type", 0);
        id = intent.getStringExtra("id");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        DefaultTitlebar.Builder builder = new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black);
        // A type outside 0–3 leaves the title unset.
        switch (type) {
            case 0:
                builder.setTitle("问题详情");
                break;
            case 1:
                builder.setTitle("提现协议");
                break;
            case 2:
                builder.setTitle("用户服务协议");
                break;
            case 3:
                builder.setTitle("用户隐私协议");
                break;
        }
        return builder.create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // The WebView is built with mActivity instead of being inflated, and it exists before
        // initView wires its long-press listener.
        mWebView = new WebView(mActivity);
        setContent(mWebView);
    }

    @Override
    public void initView() {
        super.initView();
        cancelLongClick(mWebView);
    }
    /**
     * 去除长按功能
     * @param v
     */
    public static void cancelLongClick(WebView v){
        // Returning true marks the long click as consumed, so the WebView's own long-press
        // handling does not run. A null view is skipped.
        if(v!=null){
            v.setLongClickable(true);
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    @Override
    public WebContentsPresenter initPresenter() {
        return new WebContentsPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void initData() {
        switch (type) {
            case 0:
                mPresenter.setCommonproblems(id);
                break;
            case 1:
                mPresenter.setTiXianXieyi();
                break;
            case 3:
                // Type 3 never goes through setWebContents, so the asset page is shown as it is.
                mWebView.loadUrl("file:///android_asset/user.html");
                break;
        }

    }

    @Override
    public void setWebContents(WebContents data) {
        // Null data leaves the WebView unchanged.
        if (data != null) {
            String Contents;
            switch (type) {
                case 0:
                    // For problem details, the title and add time are placed above the body as a
                    // small header; without a time, that line stays empty.
                    String start = "<div><font color='#333333' size='5'>" + data.Title + "</font></div><p></p><div><span><font color='#aaaaaa' size='2'>" + (data.AddTime == null ? "" : data.AddTime) + "</font></span></div><p></p>";
                    Contents = start + data.Contents;
                    // Each branch prepends a style that scales images down to the view's width and
                    // opens a div with 8px side margins. The fixed base URL lets relative links
                    // and image paths in the content resolve against that host.
                    mWebView.loadDataWithBaseURL("http://admin.shop.example", "<style> img { max-width:100% ; height:auto;} </style><div style=\"margin:0 8px;\">" + Contents, "text/html", "UTF-8", null);
                    break;
                case 1:
                    // Types 1 and 2 render the content body alone, without the title and time
                    // header.
                    Contents = data.Contents;
                    mWebView.loadDataWithBaseURL("http://admin.shop.example", "<style> img { max-width:100% ; height:auto;} </style><div style=\"margin:0 8px;\">" + Contents, "text/html", "UTF-8", null);
                    break;
                case 2:
                    Contents = data.Contents;
                    mWebView.loadDataWithBaseURL("http://admin.shop.example", "<style> img { max-width:100% ; height:auto;} </style><div style=\"margin:0 8px;\">" + Contents, "text/html", "UTF-8", null);
                    break;
            }

        }
    }
}
