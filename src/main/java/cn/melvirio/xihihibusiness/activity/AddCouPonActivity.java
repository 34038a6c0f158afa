/*
 * Form for adding a coupon. initData wires the date row and the confirm button. The date row opens
 * a DatePickerDialog, and the chosen date is written into tv_coupon_date as text. Confirm checks
 * amount, count and date, in that order, before passing all three strings to the presenter's
 * setAddCouPon. The getAddCouPon callback posts a CouponEvent and closes the screen.
 */
package cn.melvirio.xihihibusiness.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.event.CouponEvent;
import cn.melvirio.xihihibusiness.presenter.AddCouPonPresenter;
import cn.melvirio.xihihibusiness.view.AddCouPonView;

import java.util.Calendar;

import zm.bus.event.BusProvider;

/**
 * 添加优惠券: amount, count and end date (yyyy-MM-dd, picked from a calendar).
 */
public class AddCouPonActivity extends BaseActivity<AddCouPonPresenter> implements AddCouPonView, View.OnClickListener {
    private EditText et_coupon_money, et_coupon_num;
    private TextView tv_coupon_date;

    @Override
    public AddCouPonPresenter initPresenter() {
        return new AddCouPonPresenter();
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
                .setTitle("添加优惠券").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_add_coupon);
    }

    @Override
    public void initData() {
        et_coupon_money = (EditText) findViewById(R.id.et_coupon_money);
        et_coupon_num = (EditText) findViewById(R.id.et_coupon_num);
        tv_coupon_date = (TextView) findViewById(R.id.tv_coupon_date);
        tv_coupon_date.setOnClickListener(this);
        findViewById(R.id.tv_coupon_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_coupon_date:
                // The picker always opens on today's date, taken from a fresh Calendar, not on a
                // date chosen earlier.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker counts months from 0, hence the +1, and %02d pads each part
                        // to two digits: month 2 and day 9 become "-03-09" after the year.
                        tv_coupon_date.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_coupon_ok:
                // The first empty field stops the submit and shows its hint. The date row holds no
                // text until a date is picked, so the last check catches a missing date.
                if (AtyUtils.isTextEmpty(et_coupon_money)) {
                    AtyUtils.showShort(mActivity, "请输入优惠券金额", false);
                } else if (AtyUtils.isTextEmpty(et_coupon_num)) {
                    AtyUtils.showShort(mActivity, "请输入优惠券数量", false);
                } else if (AtyUtils.isTextEmpty(tv_coupon_date)) {
                    AtyUtils.showShort(mActivity, "请选择截止日期", false);
                } else {
                    // All three values are sent as the raw strings from the views; nothing here
                    // parses the amount or the count as numbers.
                    mPresenter.setAddCouPon(AtyUtils.getText(et_coupon_money), AtyUtils.getText(et_coupon_num), AtyUtils.getText(tv_coupon_date));
                }
                break;
        }
    }

    @Override
    public void getAddCouPon() {
        // CouponFragment reloads the list on this event.
        BusProvider.getInstance().post(new CouponEvent(1));
        // The event is posted before finish, so the list screen gets it before this one closes.
        finish();
    }
}
