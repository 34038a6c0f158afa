/*
 * Home dashboard for a shop: it shows income and order totals, the open or closed state, an
 * unread-message badge and a grid of shortcuts. Data arrives through FirstPresenter, which gets
 * this fragment as its FirstView in onAttachView. initData asks once for the full user info, then
 * starts a Timer that polls unread count and user data every few seconds while the stored login
 * flag is true. The FirstView callbacks write the results into the widgets and into isOpen, which
 * the click handler also flips. Every click first reads the stored "shopStatus": only "3" opens a
 * screen or toggles the open state, "0" and "1" post a MainEvent on the Otto bus, and any other
 * value does nothing.
 */
package cn.melvirio.xihihibusiness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.activity.CancelmanageActivity;
import cn.melvirio.xihihibusiness.activity.CouponActivity;
import cn.melvirio.xihihibusiness.activity.DatamanagementActivity;
import cn.melvirio.xihihibusiness.activity.FinancialmanagementActivity;
import cn.melvirio.xihihibusiness.activity.ServicemanagementActivity;
import cn.melvirio.xihihibusiness.activity.ShopDataActivity;
import cn.melvirio.xihihibusiness.activity.UserMessageActivity;
import cn.melvirio.xihihibusiness.activity.UserOrderActivity;
import cn.melvirio.xihihibusiness.activity.UsercommentActivity;
import cn.melvirio.xihihibusiness.adapter.UserOrderMenusAdapter;
import cn.melvirio.xihihibusiness.base.BaseFragment;
import cn.melvirio.xihihibusiness.bean.MessageWeiDuBean;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.event.MainEvent;
import cn.melvirio.xihihibusiness.event.MessageEvent;
import cn.melvirio.xihihibusiness.presenter.FirstPresenter;
import cn.melvirio.xihihibusiness.view.FirstView;

import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import zm.bus.event.BusProvider;

/**
 * The generic argument makes mPresenter a FirstPresenter, built by initPresenter.
 */
public class FirstFragment extends BaseFragment<FirstPresenter> implements View.OnClickListener,FirstView
{

    private ImageView iv_first_business;
    private TextView tv_first_business_price;
    private TextView tv_first_orderamout;
    private LinearLayout ll_first_order,ll_first_yuan;
    /**
     * Open state shared by initView, the toggle click, setUserInfo and getUpDateCenter; it starts
     * false until a server value arrives.
     */
    public boolean isOpen = false;
    /**
     * Created in initData and cancelled in onDetach; a cancelled Timer cannot be rescheduled, so
     * each initData builds a new one.
     */
    private Timer timer;
    private TextView tv_first_shop;
    private UserOrderMenusAdapter userOrderMenusAdapter;
    /**
     * Unread-count badge; only getMessageWeiDu changes its visibility and text.
     */
    private TextView tv_order_hong;
    /**
     * Reloaded from shared preferences on every click, so a status change takes effect on the next
     * tap without re-creating the fragment.
     */
    private String status;


    @Override
    public FirstPresenter initPresenter() {
        return new FirstPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        // Registers this fragment as the presenter's view so that the FirstView callbacks below
        // reach these widgets.
        mPresenter.onAttach(this);
    }

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root view's layout_* attributes from the XML are not applied
        // against the container.
        return inflater.inflate(R.layout.fragment_first, null);
    }

    @Override
    public void initView(View view) {
        iv_first_business = (ImageView) view.findViewById(R.id.iv_first_business);
        tv_first_business_price = (TextView) view.findViewById(R.id.tv_first_business_price);
        tv_first_orderamout = (TextView) view.findViewById(R.id.tv_first_orderamout);
        ll_first_order = (LinearLayout) view.findViewById(R.id.ll_first_order);
        ll_first_yuan = (LinearLayout) view.findViewById(R.id.ll_first_yuan);
        tv_first_shop = (TextView) view.findViewById(R.id.tv_first_shop);
        TextView tv_fuwu = (TextView) view.findViewById(R.id.tv_fuwu);
        TextView tv_order = (TextView) view.findViewById(R.id.tv_order);
        TextView tv_caiwu = (TextView) view.findViewById(R.id.tv_caiwu);
        TextView tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
        TextView tv_shuju = (TextView) view.findViewById(R.id.tv_shuju);
        TextView tv_shop = (TextView) view.findViewById(R.id.tv_shop);
        TextView tv_hexiao = (TextView) view.findViewById(R.id.tv_hexiao);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_talk = (TextView) view.findViewById(R.id.tv_talk);

        iv_first_business.setOnClickListener(this);
        ll_first_order.setOnClickListener(this);
        ll_first_yuan.setOnClickListener(this);
        tv_fuwu.setOnClickListener(this);
        tv_order.setOnClickListener(this);
        tv_caiwu.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
        tv_shuju.setOnClickListener(this);
        tv_shop.setOnClickListener(this);
        tv_hexiao.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        tv_talk.setOnClickListener(this);

        tv_order_hong = (TextView) view.findViewById(R.id.tv_order_hong);
        // Only the icon is set here; the open or closed label text stays as in the layout until
        // setUserInfo or getUpDateCenter runs.
        if(isOpen)
        {
            iv_first_business.setImageResource(R.drawable.first_business_yes);
        }else
        {
            iv_first_business.setImageResource(R.drawable.first_business_no);
        }
    }

    @Override
    public void initData() {
        // One-time full fetch; unlike the polled data, this result carries openFlag, which is what
        // sets isOpen.
        mPresenter.getUserInfo();
        timer = new Timer();
        // Poll unread messages and user data every 3 seconds while logged in
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own background thread, and it rereads the flag
                // on each tick, so after logout the timer keeps firing but sends no requests.
                Boolean isLogin = (Boolean) SpUtils.getData(mActivity, "is_login", false);
                if(isLogin)
                {
                    mPresenter.setMessageWeiDu();
                    mPresenter.getUser();
                }
            }
        }, 3000,3000);

    }

    @Override
    public void onClick(View v) {
        // The default "" matches none of the cases below, so before any status is stored every tap
        // is ignored.
        status = (String) SpUtils.getData(mActivity, "shopStatus", "");
        switch (v.getId())
        {
            case R.id.iv_first_business:
                // Same gate as every button below: "0" posts MainEvent(2), "1" posts MainEvent(1),
                // and only "3" performs the action; for example, with status "1" a tap on
                // tv_coupon posts MainEvent(1) instead of opening CouponActivity.
                switch (status)
                {
                    case "0":
                        BusProvider.getInstance().post(new MainEvent(2));
                        break;
                    case "1":
                        BusProvider.getInstance().post(new MainEvent(1));
                        break;
                    case "3":
                        // The flag flips locally before the request; e.g. false becomes true and
                        // setUpDateCenter(true) is sent, but label and icon stay unchanged until
                        // getUpDateCenter reports back.
                        isOpen = !isOpen;
                        mPresenter.setUpDateCenter(isOpen);
                        break;
                }


                break;
            // This row and tv_order both open UserOrderActivity.
            case R.id.ll_first_order:

                switch (status)
                {
                    case "0":
                        BusProvider.getInstance().post(new MainEvent(2));
                        break;
                    case "1":
                        BusProvider.getInstance().post(new MainEvent(1));
                        break;
                    case "3":
                        startActivity(new Intent(mActivity, UserOrderActivity.class));
                        break;
                }
                break;
            // This row and tv_caiwu both open FinancialmanagementActivity.
            case R.id.ll_first_yuan:
                switch (status)
                {
                    case "0":
                        BusProvider.getInstance().post(new MainEvent(2));
                        break;
                    case "1":
                        BusProvider.getInstance().post(new MainEvent(1));
                        break;
                    case "3":
                        startActivity(new Intent(mActivity, FinancialmanagementActivity.class));
                        break;
                }
                break;
            case R.id.tv_fuwu:

                switch (status)
                {
                    case "0":
                        BusProvider.getInstance().post(new MainEvent(2));
                        break;
                    case "1":
                        BusProvider.getInstance().post(new MainEvent(1));
                        break;
                    case "3":
                        startActivity(new Intent(mActivity, ServicemanagementActivity.class));
                        break;
                }
                break;
            case R.id.tv_order:
                switch (status)
                {
                    case "0":
                        BusProvider.getInstance().post(new MainEvent(2));
                        break;
                    case "1":
                        BusProvider.getInstance().post(new MainEvent(1));
                        break;
                    case "3":
                        startActivity(new Intent(mActivity, UserOrderActivity.class));
                        break;
                }
                break;
            case R.id.tv_caiwu:
                switch (status)
                {
                    case "0":
                        BusProvider.getInstance().post(new MainEvent(2));
                        break;
                    case "1":
                        BusProvider.getInstance().post(new MainEvent(1));
                        break;
                    case "3":
                        startActivity(new Intent(mActivity, FinancialmanagementActivity.class));
                        break;
                }
                break;
            case R.id.tv_coupon:
                switch (status)
                {
                    case "0":
                        BusProvider.getInstance().post(new MainEvent(2));
                        break;
                    case "1":
                        BusProvider.getInstance().post(new MainEvent(1));
                        break;
                    case "3":
                        startActivity(new Intent(mActivity, CouponActivity.class));
                        break;
                }
                break;
            case R.id.tv_shuju:
                switch (status)
                {

                    case "0":
                        BusProvider.getInstance().post(new MainEvent(2));
                        break;
                    case "1":
                        BusProvider.getInstance().post(new MainEvent(1));
                        break;
                    case "3":
                        startActivity(new Intent(mActivity, DatamanagementActivity.class));
                        break;
                }
                break;
            case R.id.tv_shop:
                switch (status)
                {
                    case "0":
                        BusProvider.getInstance().post(new MainEvent(2));
                        break;
                    case "1":
                        BusProvider.getInstance().post(new MainEvent(1));
                        break;
                    case "3":
                        startActivity(new Intent(mActivity, ShopDataActivity.class));
                        break;
                }
                break;
            // With status "3" this opens CancelmanageActivity; the other statuses follow the
            // shared gate.
            case R.id.tv_hexiao:
                switch (status)
                {
                    case "0":
                        BusProvider.getInstance().post(new MainEvent(2));
                        break;
                    case "1":
                        BusProvider.getInstance().post(new MainEvent(1));
                        break;
                    case "3":
                        startActivity(new Intent(mActivity, CancelmanageActivity.class));
                        break;
                }
                break;
            case R.id.tv_message:
                switch (status)
                {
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
            // The last shortcut; with status "3" it opens UsercommentActivity.
            case R.id.tv_talk:
                switch (status)
                {
                    case "0":
                        BusProvider.getInstance().post(new MainEvent(2));
                        break;
                    case "1":
                        BusProvider.getInstance().post(new MainEvent(1));
                        break;
                    case "3":
                        startActivity(new Intent(mActivity, UsercommentActivity.class));
                        break;
                }
                break;

        }
    }

    /**
     * Otto only delivers this while the fragment is registered on the bus; each MessageEvent
     * fetches the unread count at once instead of waiting for the next poll.
     */
    @Subscribe
    public void setMessageEvent(MessageEvent event)
    {
        mPresenter.setMessageWeiDu();
    }

    @Override
    public void getUpDateCenter(boolean open) {
        // Overwrites the optimistic toggle with the reported value, so label, icon and isOpen
        // agree again.
        this.isOpen = open;
        tv_first_shop.setText(open ? "营业中" : "暂不营业");
        iv_first_business.setImageResource(open ? R.drawable.first_business_yes : R.drawable.first_business_no);
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // A null result leaves every widget unchanged.
        if(userInfo != null)
        {
            tv_first_business_price.setText(""+userInfo.incomeTotal);
            tv_first_orderamout.setText(""+userInfo.orderTotal);
            // An openFlag that is empty or other than "1" or "0" keeps the previous isOpen, but
            // label and icon are still redrawn from it.
            if(!TextUtils.isEmpty(userInfo.openFlag))
            {
                if(userInfo.openFlag.equals("1"))
                {
                    isOpen = true;
                }else if(userInfo.openFlag.equals("0"))
                {
                    isOpen = false;
                }
            }
            tv_first_shop.setText(isOpen ? "营业中" : "暂不营业");
            iv_first_business.setImageResource(isOpen ? R.drawable.first_business_yes : R.drawable.first_business_no);



        }
    }

    @Override
    public void setUser(UserInfo userInfo) {
        if(userInfo != null)
        {
            // A null or empty incomeTotal shows "0"; orderTotal is shown as received.
            if(!TextUtils.isEmpty(userInfo.incomeTotal))
            {
                tv_first_business_price.setText(""+userInfo.incomeTotal);
            }else
            {
                tv_first_business_price.setText(""+0);
            }
            tv_first_orderamout.setText(""+userInfo.orderTotal);
        }
    }

    @Override
    public void getMessageWeiDu(MessageWeiDuBean messageWeiDuBean) {
        if(messageWeiDuBean != null)
        {
            // A count of 5 shows the badge with "5"; zero or below hides it, and a null bean
            // leaves it as it was.
            if(messageWeiDuBean.unReadCount > 0)
            {
                tv_order_hong.setVisibility(View.VISIBLE);
                tv_order_hong.setText(""+messageWeiDuBean.unReadCount);
            }else
            {
                tv_order_hong.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStop() {
        // Stopping the fragment does not stop polling; the timer runs on until onDetach.
        super.onStop();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling lets a run that is already executing finish but schedules no further runs.
        timer.cancel();
    }
}
