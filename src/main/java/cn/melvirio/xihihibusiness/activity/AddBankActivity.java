/*
 * Form for adding a bank card. initData wires the two clickable views and asks the presenter for
 * the bank list, which getBankList keeps. Tapping the bank row opens BankTypeDialog over that
 * list, and OnBankType records the chosen bank. Confirm checks the bank, the holder name and the
 * card number, in that order, before calling getAddBank on the presenter. The getAddBank callback
 * then announces the new card on the event bus and closes the screen.
 */
package cn.melvirio.xihihibusiness.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.BankBean;
import cn.melvirio.xihihibusiness.dialog.BankTypeDialog;
import cn.melvirio.xihihibusiness.event.UserBankEvent;
import cn.melvirio.xihihibusiness.presenter.AddBankPresenter;
import cn.melvirio.xihihibusiness.view.AddBankView;

import java.util.List;

import zm.bus.event.BusProvider;

/**
 * 添加银行卡: the bank is picked from the server's bank list, then holder name and card number.
 */
public class AddBankActivity extends BaseActivity<AddBankPresenter> implements AddBankView, View.OnClickListener,
        BankTypeDialog.BankTypeClickList {
    private TextView tv_add_bank_type;
    private EditText et_add_bank_name, et_add_bank_number;
    private BankTypeDialog bankTypeDialog;
    /**
     * Holds whatever getBankList last delivered and stays null until then. It is handed to the
     * dialog each time the dialog opens, so a list that arrives later shows up the next time the
     * row is tapped.
     */
    private List<BankBean> bankList;
    /**
     * Null until a bank is picked in the dialog, and it is the first thing confirm checks.
     */
    private String bankId;

    @Override
    public AddBankPresenter initPresenter() {
        return new AddBankPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("添加银行卡").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_add_bank);
    }

    @Override
    public void initData() {
        tv_add_bank_type = (TextView) findViewById(R.id.tv_add_bank_type);
        et_add_bank_name = (EditText) findViewById(R.id.et_add_bank_name);
        et_add_bank_number = (EditText) findViewById(R.id.et_add_bank_number);
        tv_add_bank_type.setOnClickListener(this);
        findViewById(R.id.tv_add_bank_ok).setOnClickListener(this);
        mPresenter.getBankList();
    }

    @Override
    public void getBankList(List<BankBean> list) {
        bankList = list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_bank_type:
                // The dialog is built once and reused, so its listener is set only when it is
                // first created.
                if (bankTypeDialog == null) {
                    bankTypeDialog = new BankTypeDialog(mActivity);
                    bankTypeDialog.setBankTypeClickList(this);
                }
                bankTypeDialog.showBankDialog("选择银行", bankList);
                break;
            case R.id.tv_add_bank_ok:
                // The first check that fails shows its hint and nothing is sent. For example, a
                // picked bank with an empty name shows "请输入持卡人姓名".
                if (bankId == null) {
                    AtyUtils.showShort(mActivity, "请选择银行", false);
                } else if (AtyUtils.isTextEmpty(et_add_bank_name)) {
                    AtyUtils.showShort(mActivity, "请输入持卡人姓名", false);
                } else if (AtyUtils.isTextEmpty(et_add_bank_number)) {
                    AtyUtils.showShort(mActivity, "请输入银行卡号", false);
                } else {
                    mPresenter.getAddBank(bankId, AtyUtils.getText(et_add_bank_name), AtyUtils.getText(et_add_bank_number));
                }
                break;
        }
    }

    @Override
    public void OnBankType(BankBean bankBean) {
        // Only the id is sent to the server; the bank name is just shown in the row.
        bankId = bankBean.id;
        tv_add_bank_type.setText(bankBean.bankName);
    }

    @Override
    public void getAddBank() {
        // UserBankListFragment reloads the cards on this event.
        BusProvider.getInstance().post(new UserBankEvent(1));
        finish();
    }
}
