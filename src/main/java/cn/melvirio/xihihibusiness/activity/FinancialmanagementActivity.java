/*
 * Shows the merchant's balance, total income and total withdrawn amount, and links to the deposit,
 * bank-card and income-detail screens. initData asks the presenter for the user record, and the
 * presenter answers through getUserInfo, which fills the three amount views. The deposit screen
 * receives the balance text exactly as currently displayed.
 */
package cn.melvirio.xihihibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.presenter.FinancialPresenter;
import cn.melvirio.xihihibusiness.view.FinancialView;

public class FinancialmanagementActivity extends BaseActivity<FinancialPresenter> implements View.OnClickListener,FinancialView {
	private TextView tv_financial_price;
	private TextView tv_financial_deposit;
	private TextView tv_financial_leijishouru;
	private TextView tv_financial_leijitixian;
	private TextView tv_financial_bank;
	private TextView tv_financial_income;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setTitle("财务管理")
				.setBackImage(R.drawable.back_black)
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_financial_management);
	}
	@Override
	public FinancialPresenter initPresenter() {
		return new FinancialPresenter();
	}
	@Override
	public void onAttachView() {
		super.onAttachView();
		mPresenter.onAttach(this);
	}
	@Override
	public void initView() {
		super.initView();
		tv_financial_price = (TextView) findViewById(R.id.tv_financial_price);
		tv_financial_deposit = (TextView) findViewById(R.id.tv_financial_deposit);
		tv_financial_leijishouru = (TextView) findViewById(R.id.tv_financial_leijishouru);
		tv_financial_leijitixian = (TextView) findViewById(R.id.tv_financial_leijitixian);
		tv_financial_bank = (TextView) findViewById(R.id.tv_financial_bank);
		tv_financial_income = (TextView) findViewById(R.id.tv_financial_income);
		// Only three of the six views react to taps; the amount views are display-only.
		tv_financial_deposit.setOnClickListener(this);
		tv_financial_bank.setOnClickListener(this);
		tv_financial_income.setOnClickListener(this);
	}
	@Override
	public void initData() {
		mPresenter.setUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_financial_deposit:
				String price = tv_financial_price.getText().toString();
				// The extra is the balance view's current text, for example "100.0" after
				// getUserInfo. Before the presenter answers, it carries whatever text the layout
				// defines.
				startActivity(new Intent(mActivity,DepositActivity.class).putExtra("price",price));
				break;
			case R.id.tv_financial_bank:
				startActivity(new Intent(mActivity,UserBankActivity.class).putExtra("isReturn",false));
				break;
			case R.id.tv_financial_income:
				startActivity(new Intent(mActivity,IncomeActivity.class));
				break;
		}
	}

	@Override
	public void getUserInfo(UserInfo info) {
		// A null record leaves every amount view with its previous text.
		if (info != null) {
			// Each amount goes through Double.valueOf and string concatenation, so it is shown in
			// Double's form: a balance of 100 appears as "100.0".
			tv_financial_price.setText(""+Double.valueOf(info.balance));
			tv_financial_leijishouru.setText(""+Double.valueOf(info.incomeTotal));
			tv_financial_leijitixian.setText(""+Double.valueOf(info.cashedTotal));
		}
	}
}
