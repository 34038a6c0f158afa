/*
 * Logs a merchant in with phone and password, and checks for a newer app version when the screen
 * is set up. initData first asks the presenter for version data, which comes back through
 * setVersion. The login button validates input and calls presenter.loginPwd, and the result
 * arrives in loginSuccess. loginSuccess registers the push alias and the crash-report user, starts
 * the chat login, and then routes by shopStatus. The chat login retries itself after a forced
 * logout or a registration.
 */
package cn.melvirio.xihihibusiness.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.bean.AppVersion;
import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihibusiness.MainActivity;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.chat.MyChatService;
import cn.melvirio.xihihibusiness.event.LoginEvent;
import cn.melvirio.xihihibusiness.jpush.JPushUtils;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.presenter.LoginPresenter;
import cn.melvirio.xihihibusiness.view.LoginView;

import com.hyphenate.easeui.EaseChatUtils;
import com.hyphenate.easeui.listener.chat.ChatLoginListener;
import com.hyphenate.easeui.listener.chat.ChatLogoutListener;
import com.hyphenate.easeui.listener.chat.ChatRegisterListener;
import com.tencent.bugly.crashreport.CrashReport;

import zm.bus.event.BusProvider;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView,View.OnClickListener {

	private EditText et_login_phone;
	private EditText et_login_password;
	private TextView tv_login_register;
	private TextView tv_login_slippassword;
	private TextView tv_login_enter;
	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_login);
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("登录").create();
	}

	@Override
	public LoginPresenter initPresenter() {
		return new LoginPresenter();
	}

	@Override
	public void onAttachView() {
		// The presenter reports back through setVersion and loginSuccess.
		mPresenter.onAttach(this);
	}

	@Override
	public void initData() {
		mPresenter.getVersion(null);
		et_login_phone = (EditText) findViewById(R.id.et_login_phone);
		et_login_password = (EditText) findViewById(R.id.et_login_password);
		tv_login_register = (TextView) findViewById(R.id.tv_login_register);
		tv_login_slippassword = (TextView) findViewById(R.id.tv_login_slippassword);
		tv_login_enter = (TextView) findViewById(R.id.tv_login_enter);
		tv_login_register.setOnClickListener(this);
		tv_login_slippassword.setOnClickListener(this);
		tv_login_enter.setOnClickListener(this);
		
	}

	@Override
	public void setVersion(final AppVersion appversion) {
		if (appversion != null) {
			int ver = appversion.AndroidVersion;
			// Only a strictly greater server code triggers the dialog: 12 against an installed 11
			// shows it, while 11 against 11 shows nothing.
			if (ver > AtyUtils.getVersionCode(mActivity)) {// 有新版本
				DefaultHintDialog upgradeDialog = new DefaultHintDialog(mActivity);
				// For a forced update, any dismissal of the dialog finishes this activity, so the
				// login form cannot be reached.
				if (appversion.AndroidIsUpdate) {// 是否强制更新
					upgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							finish();// 关闭程序
						}
					});
				}
				upgradeDialog.showHintDialog2(appversion.AndroidTitle, appversion.AndroidContents, new ConfirmHintDialogListener(){
					@Override
					public void clickConfirmButton() {
						// The server's file path is appended to a fixed base address and opened in
						// the browser.
						AtyUtils.openBrowser(mActivity, "http://admin.example"+appversion.AndroidFilePath);
					}
				});
			}
		}
	}

	@Override
	public void loginSuccess(UserInfo user) {
		if (user != null) {
			// 推送注册别名
			JPushUtils jPushUtils = JPushUtils.getInstance();
			// The alias is "sj_" followed by API.getUserId(); an id of 42 gives "sj_42".
			jPushUtils.setAlias("sj_" + API.getUserId());
			CrashReport.setUserId(user.id);
			// The chat login runs alongside the routing below. Its success callback also calls
			// finish on this activity.
			loginChat((String) user.hxUsername, (String) user.hxPassword);
			// Status "0" opens shop certification without saving the user or posting LoginEvent.
			// Statuses "1", "2" and "3" save the user, post LoginEvent(1) and open MainActivity
			// with type 1, 2 or 3. Any other value leaves this screen open, although the chat
			// login still proceeds.
			switch (user.shopStatus) {
			case "0":
				AtyUtils.showShort(mActivity,"登录成功",false);
				SpUtils.putData(mActivity,"is_login",true);
				startActivity(new Intent(mActivity,ShopscertificationActivity.class));
				finish();
				break;
			case "1":
				user.saveUserInfo(mActivity);
				AtyUtils.showShort(mActivity,"登录成功",false);
				SpUtils.putData(mActivity,"is_login",true);
				BusProvider.getInstance().post(new LoginEvent(1));
				startActivity(new Intent(mActivity,MainActivity.class).putExtra("type",1));
				finish();
				break;
			case "2":
				user.saveUserInfo(mActivity);
				AtyUtils.showShort(mActivity,"登录成功",false);
				SpUtils.putData(mActivity,"is_login",true);
				BusProvider.getInstance().post(new LoginEvent(1));
				startActivity(new Intent(mActivity,MainActivity.class).putExtra("type",2));
				finish();
				break;
			case "3":
				user.saveUserInfo(mActivity);
				AtyUtils.showShort(mActivity,"登录成功",false);
				SpUtils.putData(mActivity,"is_login",true);
				BusProvider.getInstance().post(new LoginEvent(1));
				startActivity(new Intent(mActivity,MainActivity.class).putExtra("type",3));
				finish();
				break;
			}
		}
	}

	@Override
	public boolean enableSliding() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_login_register:
				// The same RegisterActivity serves both links; the type extra 1 or 2 selects which
				// flow it shows.
				startActivity(new Intent(mActivity,RegisterActivity.class).putExtra("type",1));
				break;
			case R.id.tv_login_slippassword:
				
				startActivity(new Intent(mActivity,RegisterActivity.class).putExtra("type",2));
				break;
			case R.id.tv_login_enter:
				// The checks run in order (phone present, phone format, password present), and the
				// first failure shows a toast and stops the login.
				if(AtyUtils.isTextEmpty(et_login_phone)){
					AtyUtils.showShort(mActivity, "输入你的手机号", false);
					return;
				}
				if(!AtyUtils.isMobile(AtyUtils.getText(et_login_phone))){
					AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
					return;
				}
				if (AtyUtils.isTextEmpty(et_login_password)) {
					AtyUtils.showShort(mActivity, "输入您的密码", false);
					return;
				}
				mPresenter.loginPwd(AtyUtils.getText(et_login_phone), AtyUtils.getText(et_login_password),mActivity);
				break;
		}
	}
	/**
	 * A loading indicator covers the chat login until its callback arrives. Code -1 counts as
	 * success, 200 triggers a logout followed by a new attempt, and 204 triggers a registration
	 * followed by a new attempt. Any other code shows the returned message.
	 */
	private void loginChat(final String hxAccount, final String hxPwd) {
		showLoading("正在登录...");
		EaseChatUtils.loginChat(mActivity, hxAccount, hxPwd, new ChatLoginListener() {
			@Override
			public void loginResult(int code, String message) {
				dismissLoading();
				if (code == -1) {// 登录成功
					// The chat service starts, and "is_login_chat" is recorded only after a
					// successful chat login.
					startService(new Intent(mActivity, MyChatService.class));
					SpUtils.putData(mActivity, "is_login_chat", true);
					finish();
				} else if (code == 200) {// 已登录
					EaseChatUtils.logoutChat(mActivity, true, new ChatLogoutListener() {
						@Override
						public void logoutResult(int code, String message) {
							loginChat(hxAccount, hxPwd);
						}
					});
				} else if (code == 204) {// 还没有注册
					EaseChatUtils.registerChat(mActivity, hxAccount, hxPwd, new ChatRegisterListener() {
						@Override
						public void registerResult(int code, String message) {
							loginChat(hxAccount, hxPwd);
						}
					});
				} else {// 登录失败
					AtyUtils.showShort(mActivity, message, false);
				}
			}
		});
	}

}
