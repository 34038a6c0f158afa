package cn.melvirio.aframework.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.R;
import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;

/**
 * Base screen. onCreate runs the template initIntent → initTitlebar → initContent → initView →
 * initPresenter / onAttachView → initData, with the title bar above the content container
 * (R.id.fl_fragment). The activity is on the event bus from onCreate to onDestroy; onDestroy also
 * cancels the requests made with getRequestTag and detaches the presenter.
 */
public abstract class AfActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView {

    private static final int REQUEST_ALL_PERMISSIONS = 100;

    protected Activity mActivity;
    protected P mPresenter;
    protected FragmentManager mFragmentManager;

    private FrameLayout mContent;
    private ProgressDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        mActivity = this;
        mFragmentManager = getSupportFragmentManager();
        setContentView(R.layout.af_activity_base);
        mContent = (FrameLayout) findViewById(R.id.fl_fragment);
        initIntent(getIntent());
        BaseTitlebar titlebar = initTitlebar();
        if (titlebar != null) {
            ((ViewGroup) findViewById(R.id.af_fl_titlebar)).addView(titlebar);
        }
        initContent(savedInstanceState);
        initView();
        mPresenter = initPresenter();
        onAttachView();
        initData();
    }

    public void initIntent(Intent intent) {
    }

    public BaseTitlebar initTitlebar() {
        return null;
    }

    public abstract void initContent(Bundle savedInstanceState);

    public void initView() {
    }

    public P initPresenter() {
        return null;
    }

    public void onAttachView() {
    }

    public abstract void initData();

    /** A hook LoginActivity overrides; no slide-to-close gesture is built, so nothing reads it. */
    public boolean enableSliding() {
        return true;
    }

    /** Puts the layout into the content container below the title bar. */
    public void setContent(int layoutResId) {
        LayoutInflater.from(this).inflate(layoutResId, mContent, true);
    }

    public void setContent(View view) {
        mContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Asks for the runtime permissions the app uses: camera, phone calls, storage and location. */
    public void requestAllPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_ALL_PERMISSIONS);
    }

    /** A modal loading dialog showing msg; a second call only changes the text. */
    @Override
    public void showLoading(String msg) {
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCancelable(false);
            mLoading.setCanceledOnTouchOutside(false);
        }
        mLoading.setMessage(msg);
        if (!mLoading.isShowing() && !isFinishing()) {
            mLoading.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    public Object getRequestTag() {
        return this;
    }

    @Override
    protected void onDestroy() {
        ZmVolley.cancelAll(getRequestTag());
        dismissLoading();
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }
}
