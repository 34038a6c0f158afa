/*
 * Shows the shop's comments in the R.id.fl_fragment container. initData asks the presenter for the
 * user info, and setUserInfo builds a WashCarShopTalkListFragment from that info's evaluateVal and
 * places it in the container.
 */
package cn.melvirio.xihihibusiness.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.fragment.WashCarShopTalkListFragment;
import cn.melvirio.xihihibusiness.presenter.UsercommentPresenter;
import cn.melvirio.xihihibusiness.view.UsercommentView;

public class UsercommentActivity extends BaseActivity<UsercommentPresenter> implements UsercommentView {

    private WashCarShopTalkListFragment fragment;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).
                setTitle("店铺评论").
                setBackImage(R.drawable.back_black).
                create();

    }

    @Override
    public UsercommentPresenter initPresenter() {
        return new UsercommentPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    /**
     * Sets no content of its own; setUserInfo reaches the fl_fragment container only through the
     * fragment manager.
     */
    @Override
    public void initContent(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        mPresenter.getUserInfo();
    }


    @Override
    public void setUserInfo(UserInfo info) {
        // Every callback swaps in a new fragment instance.
        fragment = new WashCarShopTalkListFragment(info.evaluateVal);
        // info must be non-null, because evaluateVal is read from it directly. replace removes
        // whatever fragment the container held, so repeated callbacks still leave a single list.
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }
}
