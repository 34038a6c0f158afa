/*
 * Shows the merchant's income and order statistics, each figure twice: once as a summary number
 * and once as a label beside a progress bar. The presenter is attached in onAttachView, initData
 * asks it to load the figures, and the result comes back through getUsetInfo, which fills every
 * view. Income values and orderService arrive as strings and go through setShuLiang to become bar
 * values; the other order counts are used as integers directly.
 */
package cn.melvirio.xihihibusiness.activity;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.presenter.DatamanagementPresenter;
import cn.melvirio.xihihibusiness.view.DatamanagementView;

//数据管理
public class DatamanagementActivity extends BaseActivity<DatamanagementPresenter> implements DatamanagementView {
    /**
     * Each figure has a summary TextView and a bar-label TextView, and getUsetInfo writes the same
     * value to both.
     */
    private TextView tv_deta_todaysincome,tv_deta_todayorder,tv_deta_totalrevenue,tv_deta_serviceorder,tv_deta_zongorder,tv_deta_wanchengorder
            ,tv_deta_jinrishouru,tv_deta_zongjishouru,tv_deta_zongjiorder,tv_deta_jinriorder,tv_deta_daifuwuorder,tv_deta_yiwanchengorder;
    private ProgressBar rb_deta_jinrishouru,rb_deta_zongjishouru,rb_deta_zongjiorder,rb_deta_jinriorder,rb_deta_daifuwuorder,rb_deta_yiwanchengorder;
    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("数据管理")
                .setBackImage(R.drawable.back_black).create();
    }

    @Override
    public DatamanagementPresenter initPresenter() {
        return new DatamanagementPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initView() {
        super.initView();

        tv_deta_todaysincome = (TextView) findViewById(R.id.tv_deta_todaysincome);
        tv_deta_todayorder = (TextView) findViewById(R.id.tv_deta_todayorder);
        tv_deta_totalrevenue = (TextView) findViewById(R.id.tv_deta_totalrevenue);
        tv_deta_serviceorder = (TextView) findViewById(R.id.tv_deta_serviceorder);
        tv_deta_zongorder = (TextView) findViewById(R.id.tv_deta_zongorder);
        tv_deta_wanchengorder = (TextView) findViewById(R.id.tv_deta_wanchengorder);
        tv_deta_jinrishouru = (TextView) findViewById(R.id.tv_deta_jinrishouru);
        rb_deta_jinrishouru = (ProgressBar) findViewById(R.id.rb_deta_jinrishouru);
        tv_deta_zongjishouru = (TextView) findViewById(R.id.tv_deta_zongjishouru);
        rb_deta_zongjishouru = (ProgressBar) findViewById(R.id.rb_deta_zongjishouru);
        tv_deta_zongjiorder = (TextView) findViewById(R.id.tv_deta_zongjiorder);
        rb_deta_zongjiorder = (ProgressBar) findViewById(R.id.rb_deta_zongjiorder);
        tv_deta_jinriorder = (TextView) findViewById(R.id.tv_deta_jinriorder);
        rb_deta_jinriorder = (ProgressBar) findViewById(R.id.rb_deta_jinriorder);
        tv_deta_daifuwuorder = (TextView) findViewById(R.id.tv_deta_daifuwuorder);
        rb_deta_daifuwuorder = (ProgressBar) findViewById(R.id.rb_deta_daifuwuorder);
        tv_deta_yiwanchengorder = (TextView) findViewById(R.id.tv_deta_yiwanchengorder);
        rb_deta_yiwanchengorder = (ProgressBar) findViewById(R.id.rb_deta_yiwanchengorder);

    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_deta_managent);
    }

    @Override
    public void initData() {
        mPresenter.setDatamanagement();
    }

    @Override
    public void getUsetInfo(UserInfo bean) {
        // A null bean leaves every view as loaded from the layout.
        if (bean!=null) {
            tv_deta_todaysincome.setText(bean.incomeToday +"");
            tv_deta_jinrishouru.setText(bean.incomeToday+"");
            tv_deta_totalrevenue.setText(bean.incomeTotal+"");
            tv_deta_zongjishouru.setText(bean.incomeTotal+"");
            tv_deta_zongorder.setText(bean.orderTotal+"");
            tv_deta_zongjiorder.setText(bean.orderTotal+"");
            tv_deta_todayorder.setText(bean.orderToday+"");
            tv_deta_jinriorder.setText(bean.orderToday+"");
            tv_deta_serviceorder.setText(bean.orderWaitService+"");
            tv_deta_daifuwuorder.setText(bean.orderWaitService+"");
            tv_deta_wanchengorder.setText(bean.orderService+"");
            tv_deta_yiwanchengorder.setText(bean.orderService+"");

            // Today's income bar is scaled to total income: incomeTotal "250.75" and incomeToday
            // "50.5" give max 250 and progress 50, a fifth full.
            rb_deta_jinrishouru.setMax(setShuLiang(bean.incomeTotal));
            rb_deta_jinrishouru.setProgress(setShuLiang(bean.incomeToday));
            rb_deta_zongjishouru.setMax(setShuLiang(bean.incomeTotal));
            // Max equals progress here and for the total-order bar, so both show full whenever
            // their total is above zero.
            rb_deta_zongjishouru.setProgress(setShuLiang(bean.incomeTotal));
            rb_deta_zongjiorder.setMax(bean.orderTotal);
            rb_deta_zongjiorder.setProgress(bean.orderTotal);

            // The three order bars share orderTotal as max, so each shows its count as a share of
            // all orders; 40 in total with 10 today fills the today bar a quarter.
            rb_deta_jinriorder.setMax(bean.orderTotal);
            rb_deta_daifuwuorder.setMax(bean.orderTotal);
            rb_deta_yiwanchengorder.setMax(bean.orderTotal);
            rb_deta_jinriorder.setProgress(bean.orderToday);
            rb_deta_daifuwuorder.setProgress(bean.orderWaitService);
            // orderService is parsed from a string here, unlike orderToday and orderWaitService.
            rb_deta_yiwanchengorder.setProgress(setShuLiang(bean.orderService));


        }
    }

    /**
     * Parses a decimal string with Double.valueOf and truncates toward zero: "99.9" gives 99 and
     * "-1.5" gives -1. A null string throws NullPointerException and a non-numeric one
     * NumberFormatException, which would stop getUsetInfo partway; values above Integer.MAX_VALUE
     * become Integer.MAX_VALUE.
     */
    public int setShuLiang(String s){
        Double aDouble = Double.valueOf(s);
        return aDouble.intValue();

    }
}
