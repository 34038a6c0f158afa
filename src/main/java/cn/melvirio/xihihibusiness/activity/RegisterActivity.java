/*
 * Screen that either registers an account (type 1) or resets a forgotten password (type 2). It
 * reuses the phone and verification-code inputs of its base class and adds two password fields.
 * The confirm button starts the code check, and the success hook validates the passwords before
 * passing them to the presenter. After registration the same credentials are used to log in; a
 * successful login stores the user, sets the push alias and login flag, signs into chat and opens
 * the main screen. A reset instead hands the phone and new password back to the caller.
 */
package cn.melvirio.xihihibusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihibusiness.MainActivity;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.VerifyCodeActivity;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.chat.MyChatService;
import cn.melvirio.xihihibusiness.event.MainEvent;
import cn.melvirio.xihihibusiness.jpush.JPushUtils;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.presenter.RegisterPresenter;
import cn.melvirio.xihihibusiness.view.RegisterView;

import com.hyphenate.easeui.EaseChatUtils;
import com.hyphenate.easeui.listener.chat.ChatLoginListener;
import com.hyphenate.easeui.listener.chat.ChatLogoutListener;
import com.hyphenate.easeui.listener.chat.ChatRegisterListener;
import com.tencent.bugly.crashreport.CrashReport;

import zm.bus.event.BusProvider;

public class RegisterActivity extends VerifyCodeActivity<RegisterPresenter> implements RegisterView, View.OnClickListener {

    private EditText et_login_pwd;
    private EditText et_login_pwd2;
    private TextView tv_login_ok;

    private int type;// 注册或找回密码

    @Override
    public void initIntent(Intent intent) {
        // Defaults to 1, so an intent without the extra opens the registration flow.
        type = intent.getIntExtra("type", 1);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        // Reads type, so it depends on initIntent having run first; before that type is still 0
        // and the title is empty.
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle(type == 1 ? "注册账号" : type == 2 ? "找回密码" : "").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_register);
    }

    @Override
    public void initView() {
        super.initView();
        et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
        et_login_pwd2 = (EditText) findViewById(R.id.et_login_pwd2);
        tv_login_ok = (TextView) findViewById(R.id.tv_login_ok);
    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void initData() {
        // Any type other than 1 labels the button as a plain confirm action.
        tv_login_ok.setText(type == 1 ? "注册" : "确定");
        tv_login_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_ok:
                // Starts the base class's verification-code check; the password fields are only
                // read later, in confirmVerifyCodeSuccess.
                confirmVerifyCode();
                break;
        }
    }

    @Override
    protected String initVerifyCodeType() {
        // The screen mode is sent as the verify-code type in text form, e.g. "1" for registration.
        return String.valueOf(type);
    }

    @Override
    public void setVerifyCode() {

    }

    @Override
    protected void confirmVerifyCodeSuccess() {
        // Checks run in order and stop at the first failure: an empty first password shows that
        // field's hint as the message, then an empty second one, then a mismatch. A request is
        // sent only after all three pass, and a type other than 1 or 2 sends nothing.
        if (AtyUtils.isTextEmpty(et_login_pwd)) {
            AtyUtils.showShort(mActivity, et_login_pwd.getHint(), false);
        } else if (AtyUtils.isTextEmpty(et_login_pwd2)) {
            AtyUtils.showShort(mActivity, et_login_pwd2.getHint(), false);
        } else if (!AtyUtils.isSameText(et_login_pwd, et_login_pwd2)) {
            AtyUtils.showShort(mActivity, "两次输入的密码不一致", false);
        } else if (type == 1) {
            // et_login_phone and et_login_code come from the base class; the fourth argument is
            // always an empty string here.
            mPresenter.register(AtyUtils.getText(et_login_phone), AtyUtils.getText(et_login_pwd), AtyUtils.getText(et_login_code), "");

        } else if (type == 2) {
            mPresenter.findPwd(AtyUtils.getText(et_login_phone), AtyUtils.getText(et_login_pwd), AtyUtils.getText(et_login_code));
        }
    }

    @Override
    public void registerSuccess(String phone, String pwd) {
        // Logs in right away with the phone and password that were just registered, rather than
        // returning to a login screen.
        mPresenter.loginPwd(phone, pwd, mActivity);
    }

    @Override
    public void findPwdSuccess(String phone, String pwd) {
        // The caller gets RESULT_OK with the phone and new password in the extras "phone" and
        // "pwd".
        setResult(Activity.RESULT_OK, new Intent().putExtra("phone", phone).putExtra("pwd", pwd));
        finish();
    }

    @Override
    public void loginSuccess(UserInfo info) {
        // Bus subscribers are notified with MainEvent(2) before the user data is stored.
        BusProvider.getInstance().post(new MainEvent(2));

        info.saveUserInfo(mActivity);
        JPushUtils.getInstance().setAlias("sj_" + API.getUserId());
        SpUtils.putData(mActivity, "is_login", true);
        CrashReport.setUserId(info.id);
        // The chat login reports back through a listener, while the main screen is opened and this
        // activity finished right below without waiting for that result.
        loginChat((String) info.hxUsername, (String) info.hxPassword);
        startActivity(new Intent(mActivity, MainActivity.class));
        finish();
    }

    // 登录环信聊天
    private void loginChat(final String hxAccount, final String hxPwd) {
        showLoading("正在登录...");
        EaseChatUtils.loginChat(mActivity, hxAccount, hxPwd, new ChatLoginListener() {

            @Override
            public void loginResult(int code, String result) {
                dismissLoading();
                // -1 is treated as success: the chat service is started and the chat-login flag is
                // stored.
                if (code == -1) {
                    startService(new Intent(mActivity, MyChatService.class));
                    SpUtils.putData(mActivity, "is_login_chat", true);
                    finish();
                } else if (code == 200) {
                    // 已登录：先退出再重新登录
                    EaseChatUtils.logoutChat(mActivity, true, new ChatLogoutListener() {

                        @Override
                        public void logoutResult(int code, String result) {
                            // Retries the login after logout, whatever the logout result code is.
                            loginChat(hxAccount, hxPwd);
                        }
                    });
                } else if (code == 204) {
                    // 账号不存在：先注册再登录
                    EaseChatUtils.registerChat(mActivity, hxAccount, hxPwd, new ChatRegisterListener() {

                        @Override
                        public void registerResult(int code, String result) {
                            // Retries the login after registration, whatever the registration
                            // result code is.
                            loginChat(hxAccount, hxPwd);
                        }
                    });
                } else {
                    // Any other code shows the message text returned with it.
                    AtyUtils.showShort(mActivity, result, false);
                }
            }
        });
    }

}
