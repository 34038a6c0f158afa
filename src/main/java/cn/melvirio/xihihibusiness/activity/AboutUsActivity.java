/*
 * Shows the about-us screen: AfActivity's onCreate adds the title bar, inflates the layout,
 * creates the presenter, attaches this view, then calls initData to ask the presenter for the
 * record. getAboutUs fills the five text views from the record, which needs the layout to be
 * inflated first.
 */
package cn.melvirio.xihihibusiness.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.AboutUsBean;
import cn.melvirio.xihihibusiness.presenter.AboutUsPresenter;
import cn.melvirio.xihihibusiness.view.AboutUsView;

/**
 * 关于我们: contact details and copyright from the system config.
 */
public class AboutUsActivity extends BaseActivity<AboutUsPresenter> implements AboutUsView {

    @Override
    public AboutUsPresenter initPresenter() {
        return new AboutUsPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        // mPresenter is set only by initPresenter, which AfActivity calls just before this hook,
        // so attaching earlier would hit null.
        mPresenter.onAttach(this);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("关于我们").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_about_us);
    }

    @Override
    public void initData() {
        // AfActivity calls initData last, so the presenter already holds this view when the
        // request starts.
        mPresenter.setAboutUs();
    }

    /**
     * Labelled fields use string concatenation, so a null field shows as the label followed by
     * "null".
     */
    @Override
    public void getAboutUs(AboutUsBean bean) {
        ((TextView) findViewById(R.id.tv_about_phone)).setText("客服电话：" + bean.servicePhone);
        ((TextView) findViewById(R.id.tv_about_email)).setText("邮箱：" + bean.email);
        ((TextView) findViewById(R.id.tv_about_wechat)).setText("微信：" + bean.weChat);
        ((TextView) findViewById(R.id.tv_about_copyright)).setText(bean.copyright);
        ((TextView) findViewById(R.id.tv_about_copyright_en)).setText(bean.copyrightEn);
    }
}
