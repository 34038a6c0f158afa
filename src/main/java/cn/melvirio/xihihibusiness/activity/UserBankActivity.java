/*
 * Loads the user's bank cards through the presenter and decides what the screen shows. When the
 * list is not empty, a UserBankListFragment replaces the ll_user_bank container and the add-card
 * row is hidden. An empty list keeps the add row, which opens AddBankActivity. A UserBankEvent
 * reloads the list only while no fragment has been installed, so the reload stops once cards are
 * shown.
 */
package cn.melvirio.xihihibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.adapter.UserBankAdapter;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.UserBankListBean;
import cn.melvirio.xihihibusiness.event.UserBankEvent;
import cn.melvirio.xihihibusiness.fragment.UserBankListFragment;
import cn.melvirio.xihihibusiness.presenter.UserBankPresenter;
import cn.melvirio.xihihibusiness.view.UserBankView;

import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 银行卡管理
 */
public class UserBankActivity extends BaseActivity<UserBankPresenter> implements UserBankView, View.OnClickListener {
    private LinearLayout ll_bank_add;
    private LinearLayout ll_user_bank;
    private RecyclerView rv_user_bank; //银行卡列表
    private UserBankAdapter adapter;
    /**
     * Comes from the intent, defaulting to false, and is passed only to the list fragment's
     * constructor.
     */
    private boolean isReturn;
    /**
     * Stays null until a non-empty list arrives; setUserBankEvent uses null to mean "no cards
     * shown yet".
     */
    UserBankListFragment fragment;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("我的银行卡").setBackImage(R.drawable.back_black).create();
    }

    @Override
    public UserBankPresenter initPresenter() {
        return new UserBankPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        isReturn = intent.getBooleanExtra("isReturn", false);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_user_bank);
    }

    @Override
    public void initView() {
        super.initView();
        ll_bank_add = (LinearLayout) findViewById(R.id.ll_bank_add);

        ll_user_bank = (LinearLayout) findViewById(R.id.ll_user_bank);

        ll_bank_add.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.getUserBankList();
    }

    @Override
    public void setUserBankList(List<UserBankListBean> listBean) {
        // An empty list leaves the add row visible and fragment null, so the next UserBankEvent
        // triggers another load.
        if (listBean.size() > 0) {
            fragment = new UserBankListFragment(isReturn);
            // replace swaps out whatever the container holds. Once fragment is set,
            // setUserBankEvent stops reloading, so event-driven loads install it at most once.
            mFragmentManager.beginTransaction().replace(R.id.ll_user_bank, fragment).commit();
            ll_bank_add.setVisibility(View.GONE);
        }
    }

    /**
     * Without a list fragment, nothing else takes the UserBankEvent that a new card posts, so the
     * screen loads its list again.
     */
    @Subscribe
    public void setUserBankEvent(UserBankEvent event){
        if (fragment == null) {
            mPresenter.getUserBankList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bank_add:
                // Started without a result request; the refresh after adding depends on the
                // UserBankEvent handler.
                startActivity(new Intent(mActivity, AddBankActivity.class));
                break;
        }
    }
}
