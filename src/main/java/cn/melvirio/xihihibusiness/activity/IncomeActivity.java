/*
 * Hosts an IncomeFragment inside the ll_income container. All of the income listing happens in
 * that fragment.
 */
package cn.melvirio.xihihibusiness.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.fragment.IncomeFragment;

public class IncomeActivity extends BaseActivity {

	private LinearLayout ll_income;
	IncomeFragment fragment;
	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setTitle("收支明细")
				.setBackImage(R.drawable.back_black)
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_income);
	}

	@Override
	public void initView() {
		super.initView();
		ll_income = (LinearLayout) findViewById(R.id.ll_income);
	}

	@Override
	public void initData() {
		fragment = new IncomeFragment();
		// replace, rather than add, keeps ll_income to a single IncomeFragment if initData runs
		// again.
		mFragmentManager.beginTransaction().replace(R.id.ll_income,fragment).commit();
	}

}
