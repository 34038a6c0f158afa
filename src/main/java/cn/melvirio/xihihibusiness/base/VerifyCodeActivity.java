package cn.melvirio.xihihibusiness.base;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.presenter.VerifyCodePresenter;
import cn.melvirio.xihihibusiness.view.VerifyCodeView;

/**
 * Screens with a phone number and an SMS code: the get-code button sends a code to the phone and
 * then counts down 60 seconds before it can be used again.
 */
public abstract class VerifyCodeActivity<P extends VerifyCodePresenter> extends BaseActivity<P> implements VerifyCodeView {

    protected EditText et_login_phone;
    protected EditText et_login_code;
    protected String phone;
    private TextView tv_get_code;
    private CountDownTimer timer;

    @Override
    public void initView() {
        super.initView();
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_code = (EditText) findViewById(R.id.et_login_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhone()) {
                    startCountDown();
                    mPresenter.getVerifyCode(initVerifyCodeType(), phone);
                }
            }
        });
    }

    /**
     * Reads the phone into the phone field; false, with a hint, when it is empty or not a mobile
     * number.
     */
    private boolean checkPhone() {
        phone = AtyUtils.getText(et_login_phone);
        if (AtyUtils.isTextEmpty(et_login_phone)) {
            AtyUtils.showShort(mActivity, "请输入手机号", false);
            return false;
        }
        if (!AtyUtils.isMobile(phone)) {
            AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
            return false;
        }
        return true;
    }

    private void startCountDown() {
        tv_get_code.setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_code.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                tv_get_code.setEnabled(true);
                tv_get_code.setText("获取验证码");
            }
        }.start();
    }

    /**
     * Checks the phone and that a code was typed, then calls confirmVerifyCodeSuccess.
     */
    public void confirmVerifyCode() {
        if (!checkPhone()) {
            return;
        }
        if (AtyUtils.isTextEmpty(et_login_code)) {
            AtyUtils.showShort(mActivity, "请输入验证码", false);
            return;
        }
        confirmVerifyCodeSuccess();
    }

    /**
     * "1" register, "2" reset password, "3" change phone.
     */
    protected abstract String initVerifyCodeType();

    protected abstract void confirmVerifyCodeSuccess();

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
