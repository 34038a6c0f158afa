/*
 * Settings screen for the merchant app. initView binds each settings row to the shared
 * onClick(View), and initData then fills the cache-size label, so initView must run first. Taps
 * open other screens, clear the cache, start a logout, or ask the presenter for version info. That
 * info returns through getXhhSysAndroidVersion, which stores it in androidVersion and shows an
 * UpgradeDialog. The dialog's button taps come back through onClick(int), which reads
 * androidVersion.
 */
package cn.melvirio.xihihibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AsyncRun;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.XhhSysAndroidVersion;
import cn.melvirio.xihihibusiness.dialog.UpgradeDialog;
import cn.melvirio.xihihibusiness.event.LoginEvent;
import cn.melvirio.xihihibusiness.jpush.JPushUtils;
import cn.melvirio.xihihibusiness.presenter.SystemSettingPresenter;
import cn.melvirio.xihihibusiness.view.SystemSettingView;

import zm.bus.event.BusProvider;

public class SystemSettingActivity extends BaseActivity<SystemSettingPresenter>
        implements View.OnClickListener, SystemSettingView, UpgradeDialog.OnClickListementUpgrade{

	protected TextView tv_update_passwprd;
	protected TextView tv_update_paymentcode;
	protected TextView tv_update_phone;
	protected TextView tv_setting_addgoods;
	protected TextView tv_setting_feedback;
	protected TextView tv_setting_faq;
	protected TextView tv_new;
	protected TextView tv_version_name;
	protected TextView tv_upgrade;
	protected TextView tv_setting_cache;
	private TextView tv_system_quit;
	private String totalCacheSize;
	/**
	 * Set only by getXhhSysAndroidVersion when it gets a non-null value, and read by onClick(int).
	 * The dialog that calls onClick(int) is created right after this is assigned, so the field is
	 * set by the time it is read.
	 */
	XhhSysAndroidVersion	androidVersion;
	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black)
				.setTitle("系统设置").create();
	}

	@Override
	public SystemSettingPresenter initPresenter() {
		return new SystemSettingPresenter();
	}

	@Override
	public void onAttachView() {
		super.onAttachView();
		// Attaching this activity to the presenter is how results such as getXhhSysAndroidVersion
		// reach this screen.
		mPresenter.onAttach(this);
	}
	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_system_setting);
	}
	/**
	 * Built on the first logout tap and reused after that. Whether it already exists decides which
	 * confirm listener is attached.
	 */
	private DefaultHintDialog defaultHintDialog;
	@Override
	public void initView() {
		super.initView();
		tv_update_passwprd = (TextView) findViewById(R.id.tv_update_passwprd);
		tv_update_paymentcode = (TextView) findViewById(R.id.tv_update_paymentcode);
		tv_update_phone = (TextView) findViewById(R.id.tv_update_phone);
		tv_setting_addgoods = (TextView) findViewById(R.id.tv_setting_addgoods);
		tv_setting_feedback = (TextView) findViewById(R.id.tv_setting_feedback);
		tv_setting_faq = (TextView) findViewById(R.id.tv_setting_faq);
		tv_new = (TextView) findViewById(R.id.tv_new);
		tv_version_name = (TextView) findViewById(R.id.tv_version_name);
		tv_upgrade = (TextView)findViewById(R.id.tv_upgrade);
		tv_setting_cache = (TextView) findViewById(R.id.tv_setting_cache);
		
		tv_system_quit = (TextView) findViewById(R.id.tv_system_quit);
		tv_system_quit.setOnClickListener(this);
		tv_update_passwprd.setOnClickListener(this);
		tv_update_paymentcode.setOnClickListener(this);
		tv_update_phone.setOnClickListener(this);
		tv_setting_addgoods.setOnClickListener(this);
		tv_setting_feedback.setOnClickListener(this);
		tv_setting_faq.setOnClickListener(this);
		tv_version_name.setOnClickListener(this);
		tv_setting_cache.setOnClickListener(this);
		
	}
	@Override
	public void initData() {
		try {
			// If the size lookup throws, totalCacheSize stays null, and that null is what the
			// setText call below receives.
			totalCacheSize = AtyUtils.getTotalCacheSize(mActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// tv_setting_cache is assigned in initView, so this depends on initView having run before
		// initData.
		tv_setting_cache.setText(totalCacheSize);
	}
	@Override
	public void onClick(View v) {
		// Each navigation case starts its target screen and then calls finish(), so going back
		// from the target does not return to this screen.
		Intent intent = null;
		 switch (v.getId()) {
		case R.id.tv_update_passwprd:
			//修改登录密码
			intent = new Intent(mActivity, UpdateLoginPwdActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_update_paymentcode:
			//修改支付密码
			String payPassWord = (String) SpUtils.getData(mActivity, "payPassWord", "");
			// The stored value defaults to "" when the key is missing, so no saved pay password
			// sends type true; a saved one sends type false.
			if (TextUtils.isEmpty(payPassWord)) {
				intent = new Intent(mActivity, SetPayPwdActivity.class).putExtra("type", true);
			} else {
				intent = new Intent(mActivity, SetPayPwdActivity.class).putExtra("type", false);
			}
			startActivity(intent);
			finish();
			break;
		case R.id.tv_update_phone:
			//更换手机号
			intent = new Intent(mActivity, UpdatePhoneActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_setting_addgoods:
			//关于我们
			intent = new Intent(mActivity, AboutUsActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_setting_feedback:
			//意见反馈
			intent = new Intent(mActivity, FeedBackActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_setting_faq:
			//常见问题
			intent = new Intent(mActivity, QuesListActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_version_name:
			// No dialog is shown here; the presenter's answer comes back through
			// getXhhSysAndroidVersion.
			mPresenter.setBanBen();
			break;
		case R.id.tv_setting_cache:
			//清除缓存
			clearAppCache();
			break;
		case R.id.tv_system_quit://退出登录
			
			// On the first tap, confirm clears saved preferences, shows a loading message and
			// clears the push alias. It then starts a background wait, posts LoginEvent(2) and
			// calls finish() straight away.
			if(defaultHintDialog==null){
				defaultHintDialog=new DefaultHintDialog(mActivity);
				defaultHintDialog.showHintDialog2("是否退出示例商家端", new DefaultHintDialogListener() {
					
					@Override
					public void clickConfirmButton() {
						SpUtils.clearData(mActivity);
						showLoading("正在退出登录...");
						JPushUtils.getInstance().setAlias("");
						// The 3000 ms sleep runs off the main thread. Afterwards, the main-thread
						// block shows the success toast, sets RESULT_OK and calls finish() again.
						AsyncRun.runInBack(new Runnable() {
							
							@Override
							public void run() {
								try {
									Thread.sleep(3000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								AsyncRun.runInMain(new Runnable() {
									
									@Override
									public void run() {
										AtyUtils.showShort(mActivity, "退出成功", false);
										setResult(RESULT_OK);
										finish();
									}
								});
							}
						});
						// This post and finish() run right after the background task is queued,
						// without waiting for the 3000 ms delay.
						BusProvider.getInstance().post(new LoginEvent(2));
						finish();
						
						
					}
					
					@Override
					public void clickCancelButton() {
						defaultHintDialog.dismissDialog();
					}
				});
			}else{
				
				// On later taps, the dialog is reused with a shorter confirm path: clear
				// preferences, clear the alias, post LoginEvent(2), finish(). There is no loading
				// message, delay, toast or result code.
				defaultHintDialog.showHintDialog2("是否退出示例商家端", new DefaultHintDialogListener() {
					
					@Override
					public void clickConfirmButton() {
						SpUtils.clearData(mActivity);
						JPushUtils.getInstance().setAlias("");
						BusProvider.getInstance().post(new LoginEvent(2));
						finish();
					}
					
					@Override
					public void clickCancelButton() {
						defaultHintDialog.dismissDialog();
					}
				});
			}
			break;
		default:
			break;
		}
	
	}

	/**
	 * 清除程序缓存
	 */
	protected void clearAppCache() {
		String totalCacheSize;
		try {
			totalCacheSize = AtyUtils.getTotalCacheSize(mActivity);
			// The check compares the exact text AtyUtils returns. If the cache already reads
			// "0.0Byte", only the "already cleared" toast appears and nothing is deleted.
			if (TextUtils.equals(totalCacheSize, "0.0Byte")) {
				AtyUtils.showShort(mActivity, "已清除全部缓存!", true);
			} else {
				AtyUtils.clearAllCache(mActivity);
				// The size is measured again after clearing. Only an exact "0.0Byte" updates the
				// label and shows the image toast; any other result shows nothing.
				totalCacheSize = AtyUtils.getTotalCacheSize(mActivity);
				if (TextUtils.equals(totalCacheSize, "0.0Byte")) {
					Toast toast = Toast.makeText(mActivity, "清除成功啦！", Toast.LENGTH_SHORT);
					// The toast is centered, and an ImageView holding the delete_cache drawable
					// replaces its default view.
					toast.setGravity(Gravity.CENTER, 0, 0);
					tv_setting_cache.setText("0.0Byte");
					ImageView imageCodeProject = new ImageView(mActivity);
					imageCodeProject.setImageResource(R.drawable.delete_cache);
					toast.setView(imageCodeProject);
					toast.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取版本信息后显示升级弹窗
	 */
	@Override
	public void getXhhSysAndroidVersion(XhhSysAndroidVersion versionShort) {
		// A null version shows no dialog and leaves androidVersion as it was.
		if (versionShort!=null) {
			androidVersion=versionShort;
			UpgradeDialog upgradeDialog = new UpgradeDialog(mActivity);
			upgradeDialog.setOnClickListementUpgrade(this);
			upgradeDialog.showUpgrade(versionShort.shopAndroidtitle,versionShort.shopAndroidcontents);
		}
		
	}
	@Override
	public void onClick(int position) {
		// Position 1 opens the browser at the fixed host joined with shopAndroidfilepath. Any
		// other position closes this screen only when shopAndroidisupdate equals "1". Calling
		// equals on that field requires it to be non-null.
		if (position==1) {
			AtyUtils.openBrowser(mActivity, "http://admin.example"+androidVersion.shopAndroidfilepath);
		}else{
			if (androidVersion.shopAndroidisupdate.equals("1")) {
				finish();
			}
		}
	}
}
