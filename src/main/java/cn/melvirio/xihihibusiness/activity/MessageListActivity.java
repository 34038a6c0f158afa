/*
 * Shows either notice messages (type 1, the default) or order messages (type 2), as chosen by the
 * "type" Intent extra. initTitlebar reads the type, so it depends on initIntent having stored it,
 * and any other type gets an empty title. initData picks the matching fragment and places it in
 * fl_fragment.
 */
package cn.melvirio.xihihibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.fragment.NoticeMessageListFragment;
import cn.melvirio.xihihibusiness.fragment.UserOrderListFragment;

/**
 * 消息列表
 * 
 */
public class MessageListActivity extends BaseActivity {

	private int type;// 1通知消息 2订单消息
	private Fragment fragment;

	@Override
	public void initIntent(Intent intent) {
		type = intent.getIntExtra("type", 1);
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black)
				.setTitle(type == 1 ? "通知消息" : type == 2 ? "订单消息" : "").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
	}

	@Override
	public void initData() {
		if (type == 1) {
			fragment = new NoticeMessageListFragment();
		} else if (type == 2) {
			fragment = new UserOrderListFragment();
		}
		// replace keeps a single list fragment in fl_fragment.
		mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
	}

	
}
