/*
 * Withdrawal screen: the user picks a bank card, enters an amount and confirms with the pay
 * password. initData turns the agreement on and asks the presenter for the allowed withdrawal
 * weekday; setDispatch enables the submit button only when today is that weekday. Submitting
 * checks card, amount and agreement, then opens InputPayPwdDialog. The password arriving in
 * onCallback goes with the card id and amount to the presenter, and setDeposit closes the screen.
 */
package cn.melvirio.xihihibusiness.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.DispatchBean;
import cn.melvirio.xihihibusiness.bean.UserBankListBean;
import cn.melvirio.xihihibusiness.dialog.InputPayPwdDialog;
import cn.melvirio.xihihibusiness.presenter.DepositPresenter;
import cn.melvirio.xihihibusiness.view.DepositView;

import java.util.Calendar;

public class DepositActivity extends BaseActivity<DepositPresenter> implements View.OnClickListener
        , DepositView,OnCallbackListener{
    private TextView tv_deposit_bank, tv_deposit_read, tv_deposit_agreement, tv_deposit_enter;
    /**
     * Card returned by UserBankActivity; onCallback reads its id, and the bank-label check on
     * submit makes sure one was picked first.
     */
    private UserBankListBean bank;
    private EditText et_deposit_price;
    /**
     * Holds the state of the agreement toggle. It is set to true in initData; submit needs it.
     */
    public  boolean isAgreed;
    /**
     * price is the available balance from the caller, used only in the hint; depositPrice is the
     * typed amount, read when submit is pressed.
     */
    private String price,depositPrice;
    String payPwd;
    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("提现")
                .setBackImage(R.drawable.back_black).create();
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        // A missing extra leaves price null, and the hint then ends in the text null through
        // string concatenation.
        price = intent.getStringExtra("price");
    }

    @Override
    public DepositPresenter initPresenter() {
        return new DepositPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_deposit);
    }

    @Override
    public void initView() {
        super.initView();
        tv_deposit_bank = (TextView) findViewById(R.id.tv_deposit_bank);
        et_deposit_price = (EditText) findViewById(R.id.et_deposit_price);
        tv_deposit_read = (TextView) findViewById(R.id.tv_deposit_read);
        tv_deposit_agreement = (TextView) findViewById(R.id.tv_deposit_agreement);
        tv_deposit_enter = (TextView) findViewById(R.id.tv_deposit_enter);
        et_deposit_price.setHint("可提现金额¥" + price);
        tv_deposit_bank.setOnClickListener(this);
        tv_deposit_read.setOnClickListener(this);
        tv_deposit_agreement.setOnClickListener(this);
    }
//    判断今天星期几
public static String getWeek() {
    Calendar c = Calendar.getInstance();
    String week = "";
    int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
    switch (dayOfWeek) {
        case 1: {
            week = "星期日";
            break;
        }
        case 2: {
            week = "星期一";
            break;
        }
        case 3: {
            week = "星期二";
            break;
        }
        case 4: {
            week = "星期三";
            break;
        }
        case 5: {
            week = "星期四";
            break;
        }
        case 6: {
            week = "星期五";
            break;
        }
        case 7: {
            week = "星期六";
            break;
        }
    }
    return week;
}
    @Override
    public void initData() {
        isAgreed =true;
        mPresenter.setDispatch();

    }

    /**
     * The lint suppression covers setCompoundDrawablesRelativeWithIntrinsicBounds, which needs API
     * level 17.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_deposit_bank:
                startActivityForResult(new Intent(mActivity, UserBankActivity.class).putExtra("isReturn", true), 2);
                break;
            case R.id.tv_deposit_read:
                // Each tap flips the flag and swaps the check icon to match it.
                isAgreed= !isAgreed;
                tv_deposit_read.setCompoundDrawablesRelativeWithIntrinsicBounds(isAgreed?R.drawable.deposit_red:R.drawable.ic_normal,0,0,0);
                break;
            case R.id.tv_deposit_agreement:
                startActivity(new Intent(mActivity,WebViewActivity.class).putExtra("type",1));
                break;
            case R.id.tv_deposit_enter:
                // This case runs only when setDispatch has installed the listener, that is on the
                // allowed weekday.
                String bank = tv_deposit_bank.getText().toString();
                depositPrice = et_deposit_price.getText().toString();
                // The label still shows 选择银行卡 until onActivityResult writes a card name, so
                // comparing the text detects that no card is picked.
                if(bank.equals("选择银行卡")){
                    AtyUtils.showShort(mActivity,"请选择银行卡",false);
                    return;
                }
                // Only emptiness is checked here; the amount is not compared with the available
                // price.
                if(TextUtils.isEmpty(depositPrice)){
                    AtyUtils.showShort(mActivity,"请输入提现金额",false);
                    return;
                }
                if(!isAgreed){
                    AtyUtils.showShort(mActivity,"请阅读并同意《提现协议》",false);
                    return;
                }
                // The dialog is given this activity as its listener, and the entered password
                // comes back through onCallback.
                InputPayPwdDialog pwdDialog=new InputPayPwdDialog(mActivity,this);
                pwdDialog.showInputPayPwdDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick with data replaces the card; backing out keeps the previous one.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 2:
                    bank = (UserBankListBean) data.getSerializableExtra("bank");
                    tv_deposit_bank.setText(bank.bankName);
                    break;
            }
        }
    }

    @Override
    public void setDeposit() {
    finish();
    }

    @Override
    public void setDispatch(DispatchBean bean) {
        String week = getWeek();
        String texts = "";
       // shifuTxWeek counts 1 as Monday through 7 as Sunday, unlike Calendar, so both sides become
       // names before comparing: a Monday is shifuTxWeek 1 and Calendar 2, both 星期一. A value
       // outside 1 to 7 leaves texts empty, which never matches, so the button reads just 可提现 and
       // stays disabled.
       switch (bean.shifuTxWeek){
           case 1:
               texts = "星期一";
               break;
           case 2:
               texts = "星期二";
               break;
           case 3:
               texts = "星期三";
               break;
           case 4:
               texts = "星期四";
               break;
           case 5:
               texts = "星期五";
               break;
           case 6:
               texts = "星期六";
               break;
           case 7:
               texts = "星期日";
               break;
       }
            // On a match the button gets its click listener; otherwise the listener is removed and
            // the button greyed, so the submit case in onClick cannot fire.
            if(week.equals(texts)){
                tv_deposit_enter.setText("立即提现");
                tv_deposit_enter.setOnClickListener(this);
            }else {
                tv_deposit_enter.setText(texts+"可提现");
                tv_deposit_enter.setOnClickListener(null);
                tv_deposit_enter.setBackgroundResource(R.drawable.shape_solid_gray_4dp);
            }

    }

    @Override
    public void onCallback(int type, Object... obj) {
        // Type 0 carries the entered password as obj[0]; any other type is ignored.
        switch (type) {
            case 0:
                payPwd = (String) obj[0];
                mPresenter.getDeposit(bank.id, depositPrice, payPwd);
                break;
        }
    }
}
