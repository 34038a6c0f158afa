/*
 * Screen for setting a payment password for the first time or changing an existing one, chosen by
 * the boolean "type" extra. initData adapts one layout to the mode by hiding views and relabelling
 * fields. The confirm button checks the inputs in order before calling the presenter. The
 * presenter answers through addPayPwd, which posts an event on the bus, or through UpDatePayPwd;
 * both close the screen.
 */
package cn.melvirio.xihihibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.event.ThirdEvent;
import cn.melvirio.xihihibusiness.presenter.SetPayPwdPresenter;
import cn.melvirio.xihihibusiness.view.SetPayPwdView;

import zm.bus.event.BusProvider;

// 设置、修改支付密码
public class SetPayPwdActivity extends BaseActivity<SetPayPwdPresenter> implements View.OnClickListener, SetPayPwdView {

    private TextView tv_pay_add;

    private EditText et_pay_original;

    private LinearLayout ll_pay_update;

    private TextView tv_pay_xin1;

    private EditText et_login_pwd;

    private TextView tv_pay_xin2;

    private EditText et_login_pwd2;

    private TextView tv_login_ok;

    private boolean type = false;// true设置 false修改

    @Override
    public BaseTitlebar initTitlebar() {
        // Reads type, so it depends on initIntent having run first; before that type is false and
        // the change title is shown.
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle(type ? "设置支付密码" : "修改支付密码").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_set_pay_pwd);
    }

    @Override
    public SetPayPwdPresenter initPresenter() {
        return new SetPayPwdPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        // A missing extra gives false, which selects the change mode.
        type = intent.getBooleanExtra("type", false);
    }

    @Override
    public void initView() {
        super.initView();
        tv_pay_add = (TextView) findViewById(R.id.tv_pay_add);
        et_pay_original = (EditText) findViewById(R.id.et_pay_original);
        ll_pay_update = (LinearLayout) findViewById(R.id.ll_pay_update);
        tv_pay_xin1 = (TextView) findViewById(R.id.tv_pay_xin1);
        et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
        tv_pay_xin2 = (TextView) findViewById(R.id.tv_pay_xin2);
        et_login_pwd2 = (EditText) findViewById(R.id.et_login_pwd2);
        tv_login_ok = (TextView) findViewById(R.id.tv_login_ok);
        tv_login_ok.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Set mode hides ll_pay_update. Change mode instead hides tv_pay_add and relabels the two
        // new-password fields and their hints.
        if (type) {
            ll_pay_update.setVisibility(View.GONE);
        } else {
            tv_pay_add.setVisibility(View.GONE);
            tv_pay_xin1.setText("新支付密码");
            tv_pay_xin2.setText("确认新密码");
            et_login_pwd.setHint("请输入新支付密码");
            et_login_pwd2.setHint("请重新输入新密码");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_ok:
                if (type) {
                    // 设置支付密码
                    String xin1 = et_login_pwd.getText().toString();
                    String xin2 = et_login_pwd2.getText().toString();
                    // Each check returns right after its message, so only the first empty field is
                    // reported.
                    if (TextUtils.isEmpty(xin1)) {
                        AtyUtils.showShort(mActivity, "请输入支付新密码", false);
                        return;
                    }
                    if (TextUtils.isEmpty(xin2)) {
                        AtyUtils.showShort(mActivity, "请重新输入新支付密码", false);
                        return;
                    }
                    // Exact comparison with no trimming: "123456" and "123456 " count as
                    // different.
                    if (TextUtils.equals(xin1, xin2)) {
                        // Only the new password is sent; the confirmation copy is used just for
                        // the local comparison.
                        mPresenter.setAddPayPwd(xin1);
                    } else {
                        AtyUtils.showShort(mActivity, "两次输入的密码不同", false);
                    }

                } else {
                    // 修改支付密码
                    String yuan = et_pay_original.getText().toString();
                    String xin1 = et_login_pwd.getText().toString();
                    String xin2 = et_login_pwd2.getText().toString();
                    // The original password is checked first, then the two new ones, stopping at
                    // the first empty field.
                    if (TextUtils.isEmpty(yuan)) {
                        AtyUtils.showShort(mActivity, "请输入原支付密码", false);
                        return;
                    }
                    if (TextUtils.isEmpty(xin1)) {
                        AtyUtils.showShort(mActivity, "请输入新支付密码", false);
                        return;
                    }
                    if (TextUtils.isEmpty(xin2)) {
                        AtyUtils.showShort(mActivity, "请重新输入新支付密码", false);
                        return;
                    }
                    if (TextUtils.equals(xin1, xin2)) {
                        // Sends the original and the new password; the confirmation copy never
                        // leaves this screen.
                        mPresenter.getUpDatePayPwd(yuan, xin1);
                    } else {
                        AtyUtils.showShort(mActivity, "两次输入的密码不同", false);
                    }
                }
                break;
        }
    }

    @Override
    public void addPayPwd() {
        // Posts ThirdEvent(1) so bus subscribers are notified before this screen closes.
        BusProvider.getInstance().post(
                new ThirdEvent(1));
        finish();
    }

    @Override
    public void UpDatePayPwd() {
        // The change flow closes without posting any event.
        finish();
    }
}
