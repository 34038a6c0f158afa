/*
 * Builds a five-tab order screen. It creates one UserOrderListFragment per title, each given its
 * tab index, pages them in a ViewPager through ZmPagerAdapter and links the pager to a TabLayout.
 * The intent's "type" picks the tab shown first.
 */
package cn.melvirio.xihihibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.fragment.UserOrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 */
public class UserOrderActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> listFragment;
    /**
     * Starting tab index, 0 to 4 in title order, defaulting to 0 for the first tab.
     */
    private int type;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("订单管理").setBackImage(R.drawable.back_black).create();
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        type  = intent.getIntExtra("type", 0);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_user_order);
    }

    @Override
    public void initView() {
        super.initView();
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        List<String> listTitle = new ArrayList<>();
        listTitle.add("全部");
        listTitle.add("待付款");
        listTitle.add("待使用");
        listTitle.add("待评价");
        listTitle.add("退款");
        listFragment = new ArrayList<>();
        for (int i = 0; i < listTitle.size(); i++) {
            // Each fragment receives its tab index, so title order and index must stay aligned.
            listFragment.add(new UserOrderListFragment(i));
        }
        // A limit of five keeps every page alive, so each list keeps its state when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(listTitle.size());
        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, listFragment, listTitle));
        // ViewPager clamps out-of-range values; for example, type 7 opens the last tab. It is set
        // before setupWithViewPager so the selected tab matches the current page.
        viewPager.setCurrentItem(type);
        tabLayout.setupWithViewPager(viewPager);
    }
}
