/*
 * Runs a two-step phone change in one activity, with the step chosen by the intent's "type". Step
 * 0 shows the saved phone read-only and submits it with a verification code. On success it
 * relaunches itself as step 1 for a result. Step 1 takes a new number, saves it, posts an event
 * and returns it. The step-0 screen then passes that result on to its own caller and finishes, so
 * both screens close together.
 */
package cn.melvirio.xihihibusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.VerifyCodeActivity;
import cn.melvirio.xihihibusiness.event.ThirdEvent;
import cn.melvirio.xihihibusiness.presenter.UpdatePhonePresenter;
import cn.melvirio.xihihibusiness.view.UpdatePhoneView;

import zm.bus.event.BusProvider;

public class UpdatePhoneActivity extends VerifyCodeActivity<UpdatePhonePresenter> implements UpdatePhoneView {

    /**
     * Step selector: 0 verifies the current phone and 1 enters the new one. Any other value leaves
     * the labels unchanged and makes submission and success handling do nothing.
     */
    private int type;
    private TextView tv_login_ok;

    @Override
    public void initIntent(Intent intent) {
        // A missing extra defaults to 0, so a plain launch starts at the first step.
        type = intent.getIntExtra("type", 0);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("手机修改")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_update_phone);
    }

    @Override
    public void initView() {
        super.initView();
        tv_login_ok = (TextView) findViewById(R.id.tv_login_ok);
        tv_login_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submission for each step lives in confirmVerifyCodeSuccess below.
                confirmVerifyCode();
            }
        });
    }

    @Override
    public UpdatePhonePresenter initPresenter() {
        return new UpdatePhonePresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void initData() {
        if (type == 0) {
            // Reads the saved number into the inherited phone field, or an empty string if none
            // was stored.
            phone = (String) SpUtils.getData(mActivity, "user_phone", "");
            et_login_phone.setText(phone);
            // A null key listener makes the field non-editable, so step 0 always submits the
            // stored number.
            et_login_phone.setKeyListener(null);
            tv_login_ok.setText("下一步");
            et_login_phone.setHint("请输入手机号");
        } else if (type == 1) {
            tv_login_ok.setText("确定");
            et_login_phone.setHint("请输入新手机号");
        }
    }

    @Override
    public String initVerifyCodeType() {
        return String.valueOf(3);
    }

    @Override
    public void setVerifyCode() {

    }

    @Override
    protected void confirmVerifyCodeSuccess() {
        if (type == 0) {
            // Both steps send the same phone-and-code pair; only the presenter method differs by
            // step.
            mPresenter.updatePhone1(AtyUtils.getText(et_login_phone), AtyUtils.getText(et_login_code));
        } else if (type == 1) {
            mPresenter.updatePhone2(AtyUtils.getText(et_login_phone), AtyUtils.getText(et_login_code));
        }
    }

    @Override
    public void updatePhoneSuccess(String phone) {
        if (type == 0) {
            // Request code 2 is the value onActivityResult matches to forward step 1's result.
            startActivityForResult(new Intent(mActivity, UpdatePhoneActivity.class).putExtra("type", 1), 2);
        } else if (type == 1) {
            // Step 1 notifies bus subscribers and saves the new number under "user_phone", so
            // later step-0 screens show it. It then hands the number back to its caller.
            BusProvider.getInstance().post(new ThirdEvent(1));
            SpUtils.putData(mActivity, "user_phone", phone);
            setResult(Activity.RESULT_OK, new Intent().putExtra("phone", phone));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result leaves step 0 open, so the user can try again.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 2:
                    // Forwards step 1's intent unchanged, so the original caller still receives
                    // the "phone" extra.
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }
}
