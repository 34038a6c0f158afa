/*
 * Builds the profile tab: the layout is inflated, this fragment is attached to its presenter,
 * every button gets the same click listener, and initData asks the presenter for the user info and
 * calls setAddPhont. Answers come back through getUserInfo, which fills the header, and
 * getAboutUs, which stores bean. Most taps are gated on the shopStatus value in shared
 * preferences: status "3" opens a screen, while "0" and "1" post a MainEvent to the bus instead.
 * The service tap dims the window and shows a popup at the bottom, and getRestore undoes the
 * dimming when it closes. Bus events for login, logout and ThirdEvent reload the header or switch
 * to LoginActivity.
 */
package cn.melvirio.xihihibusiness.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.activity.CertificatedActivity;
import cn.melvirio.xihihibusiness.activity.FeedBackActivity;
import cn.melvirio.xihihibusiness.activity.LoginActivity;
import cn.melvirio.xihihibusiness.activity.SystemSettingActivity;
import cn.melvirio.xihihibusiness.activity.UpDateShopDataActivity;
import cn.melvirio.xihihibusiness.activity.UserLevelActivity;
import cn.melvirio.xihihibusiness.activity.UserMessageActivity;
import cn.melvirio.xihihibusiness.base.BaseFragment;
import cn.melvirio.xihihibusiness.bean.AboutUsBean;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.event.LoginEvent;
import cn.melvirio.xihihibusiness.event.MainEvent;
import cn.melvirio.xihihibusiness.event.ThirdEvent;
import cn.melvirio.xihihibusiness.presenter.ThirdPresenter;
import cn.melvirio.xihihibusiness.util.ImageUtil;
import cn.melvirio.xihihibusiness.view.ThirdView;

import com.squareup.otto.Subscribe;

import zm.bus.event.BusProvider;

/**
 * Profile tab. The header shows shop data from getUserInfo. getAboutUs keeps the service info that
 * the phone option in the service popup reads; until it has come, the option only says so.
 */
public class ThirdFragment extends BaseFragment<ThirdPresenter> implements OnClickListener,ThirdView {

	private ImageView iv_user_avatar;// 头像
	private TextView tv_third_message;// 消息
	private TextView tv_third_authentication;// 认证
	private TextView tv_third_feedback;// 反馈
	private TextView tv_third_service;// 客服
	private TextView tv_third_setting;// 设置
	private RelativeLayout rl_third;
	/**
	 * Service info from the presenter; stays null until getAboutUs receives a non-null value, and
	 * the phone option checks for that before dialling.
	 */
	AboutUsBean bean;
	/**
	 * The popup last built; getservice replaces it with a new instance on each service tap, and
	 * the listeners inside it act on whichever instance this field holds.
	 */
	private PopupWindow popupWindow;
	private TextView tv_third_name;
	private TextView tv_third_dengji;


	@Override
	public View initFragment(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_third, null);
	}

	@Override
	public ThirdPresenter initPresenter() {
		return new ThirdPresenter();
	}


	@Override
	public void onAttachView() {
		super.onAttachView();
		// Registers this fragment as the presenter's view so that results can come back through
		// getUserInfo and getAboutUs.
		mPresenter.onAttach(this);

	}

	@Override
	public void initView(View view) {
		iv_user_avatar = (ImageView) view.findViewById(R.id.iv_user_avatar);
		tv_third_message = (TextView) view.findViewById(R.id.tv_third_message);
		tv_third_authentication = (TextView) view.findViewById(R.id.tv_third_authentication);
		tv_third_feedback = (TextView) view.findViewById(R.id.tv_third_feedback);
		tv_third_service = (TextView) view.findViewById(R.id.tv_third_service);
		tv_third_setting = (TextView) view.findViewById(R.id.tv_third_setting);
		rl_third = (RelativeLayout) view.findViewById(R.id.rl_third);
		tv_third_name = (TextView)view. findViewById(R.id.tv_third_name);
		tv_third_dengji = (TextView) view.findViewById(R.id.tv_third_dengji);
		// Every listener is this fragment, so all taps route through onClick by view id; the
		// avatar and rl_third behave the same.
		iv_user_avatar.setOnClickListener(this);
		tv_third_message.setOnClickListener(this);
		tv_third_dengji.setOnClickListener(this);
		tv_third_authentication.setOnClickListener(this);
		tv_third_feedback.setOnClickListener(this);
		tv_third_service.setOnClickListener(this);
		tv_third_setting.setOnClickListener(this);
		rl_third.setOnClickListener(this);

	}


	@Override
	public void initData() {

		// The header stays as the layout draws it until the presenter answers through getUserInfo.
		mPresenter.setUserInfo(mActivity);
		mPresenter.setAddPhont();

	}






	@Override
	public void onClick(View v) {
		// Read on each tap; the default "" means no status is stored. In the gated branches only
		// "0", "1" and "3" do anything, so "" or any other value makes the tap do nothing.
		String shopStatus = (String) SpUtils.getData(mActivity, "shopStatus", "");
		switch (v.getId()) {
			case R.id.tv_third_message:// 消息

				// Example: with status "1" a tap posts MainEvent(1) and opens nothing; only "3"
				// reaches UserMessageActivity. The same three-way split repeats for the avatar,
				// header, level, certification and feedback taps.
				switch (shopStatus){
					case "0":
						BusProvider.getInstance().post(new MainEvent(2));
						break;
					case "1":
						BusProvider.getInstance().post(new MainEvent(1));
						break;
					case "3":
						startActivity(new Intent(mActivity, UserMessageActivity.class));
						break;
				}



				break;
			case R.id.iv_user_avatar:// 头像

				switch (shopStatus){
					case "0":
						BusProvider.getInstance().post(new MainEvent(2));
						break;
					case "1":
						BusProvider.getInstance().post(new MainEvent(1));
						break;
					case "3":
						startActivity(new Intent(mActivity, UpDateShopDataActivity.class));
						break;
				}


				break;
			// Same routing as the avatar tap, opening UpDateShopDataActivity at status "3".
			case R.id.rl_third:// 头像

				switch (shopStatus){
					case "0":
						BusProvider.getInstance().post(new MainEvent(2));
						break;
					case "1":
						BusProvider.getInstance().post(new MainEvent(1));
						break;
					case "3":
						startActivity(new Intent(mActivity, UpDateShopDataActivity.class));
						break;
				}


				break;


			case R.id.tv_third_dengji:// 等级

				switch (shopStatus){
					case "0":
						BusProvider.getInstance().post(new MainEvent(2));
						break;
					case "1":
						BusProvider.getInstance().post(new MainEvent(1));
						break;
					case "3":
						startActivity(new Intent(mActivity, UserLevelActivity.class));
						break;
				}


				break;
			case R.id.tv_third_authentication:// 认证

				switch (shopStatus){
					case "0":
						BusProvider.getInstance().post(new MainEvent(2));
						break;
					case "1":
						BusProvider.getInstance().post(new MainEvent(1));
						break;
					case "3":
						startActivity(new Intent(mActivity,   CertificatedActivity.class));
						break;
				}


				break;
			case R.id.tv_third_feedback:// 反馈

				switch (shopStatus){
					case "0":
						BusProvider.getInstance().post(new MainEvent(2));
						break;
					case "1":
						BusProvider.getInstance().post(new MainEvent(1));
						break;
					case "3":
						startActivity(new Intent(mActivity,   FeedBackActivity.class));
						break;
				}



				break;
			// Not gated on shopStatus: the window is dimmed before the popup is built, and the
			// popup's dismiss listener brings it back through getRestore.
			case R.id.tv_third_service:// 客服
				getDarken();
				getservice();

				break;
			// Settings open whatever the shop status is.
			case R.id.tv_third_setting:// 设置
				startActivity(new Intent(mActivity,   SystemSettingActivity.class));
				break;
		}

	}

	/**
	 * Lowers the whole host window to 30% opacity and sets the dim flag; the attributes object is
	 * edited and then written back, because changes to it only take effect through setAttributes.
	 */
	public void getDarken(){
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = 0.3f;
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getActivity(). getWindow().setAttributes(lp);
	}

	/**
	 * 屏幕还原
	 */
	public void getRestore(){
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = 1f;
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getActivity().getWindow().setAttributes(lp);
	}

	public void getservice(){
		View customView = LayoutInflater.from(mActivity).inflate(R.layout.layout_third_seriver, null);
		// Full width and as tall as its content; focusable so it takes key input such as back,
		// with a plain BitmapDrawable as its background.
		popupWindow = new PopupWindow(customView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		//在线客服
		customView.findViewById(R.id.tv_third_seriver_consult).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Online consult only shows a toast, then closes the popup and restores the
				// window.
				AtyUtils.showShort(mActivity, "敬请期待....", false);
				popupWindow.dismiss();
				getRestore();
			}
		});
		//客服电话
		customView.findViewById(R.id.tv_third_seriver_phon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//拨打电话
				popupWindow.dismiss();
				// bean is null until getAboutUs has delivered data; in that case the tap only
				// shows a toast.
				if (bean == null) {
					AtyUtils.showShort(mActivity, "暂未获取到客服电话", false);
					return;
				}
				DefaultHintDialog defaultHintDialog = new DefaultHintDialog(mActivity);
				defaultHintDialog.showHintDialog2("是否拨打客服电话" + bean.servicePhone, new DefaultHintDialogListener() {
					@Override
					public void clickConfirmButton() {
						// Reads bean.servicePhone at confirm time, so it dials the number held
						// when the dialog button is pressed.
						AtyUtils.callPhone((AfActivity) mActivity, bean.servicePhone);
					}

					@Override
					public void clickCancelButton() {

					}
				});
			}
		});
		//取消
		TextView tv_select_dimes = (TextView) customView.findViewById(R.id.tv_third_seriver_cancel);
		tv_select_dimes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				getRestore();
			}
		});
		// Never filled, so both elements stay 0 and the vertical offset passed below is 0, which
		// puts the popup flush with the bottom edge.
		int[] location = new int[2];
		// 找到对应的 DecorView, 用于后面拿WindowToken
		View decorView = getActivity().getWindow().getDecorView();

		// showAtLocation needs a window token from an attached view; if the decor view is not
		// attached yet, the popup is shown from the attach callback instead.
		if (decorView.getWindowToken() != null) {
			popupWindow.showAtLocation(decorView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
		} else {
			decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View view) {
					popupWindow.showAtLocation(decorView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
					// Removed after the first attach so the popup is shown only once.
					view.removeOnAttachStateChangeListener(this);
				}
				@Override
				public void onViewDetachedFromWindow(View view) {

				}
			});
		}
		// Restores the window on every dismissal, including the phone option, which does not call
		// getRestore itself.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				getRestore();
			}
		});
	}

	@Subscribe
	public void setLoginEvent(LoginEvent event) {
		// Type 1 reloads the header for the new account; type 2 opens login and finishes the host
		// activity; other types are ignored.
		switch (event.type) {
			case 1: // 登录成功
				mPresenter.setUserInfo(mActivity);
				break;
			case 2: // 退出登录
				startActivity(new Intent(mActivity, LoginActivity.class));
				getActivity().finish();
				break;
		}
	}

	@Override
	public void getUserInfo(UserInfo info) {
		// A null result leaves the header as it was.
		if (info != null) {
			ImageUtil.setImagePhone(info.shopShowImg,iv_user_avatar);//头像
			tv_third_name.setText(info.shopName);
			tv_third_dengji.setText("信用等级: "+info.levelIdLabel);

		}
	}

	@Override
	public void getAboutUs(AboutUsBean usBean) {
		// A null result does not clear bean, so an earlier service number stays usable.
		if (usBean != null){
			this.bean = usBean;
		}
	}

	@Subscribe
	public void setThirdEvent(ThirdEvent event) {

		// Any ThirdEvent, whatever it holds, reloads the header.
		mPresenter.setUserInfo(mActivity);

	}
}
