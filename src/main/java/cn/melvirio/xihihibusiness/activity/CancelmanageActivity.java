/*
 * Hosts CancelmanageFragment, which holds the list, under its own title bar; the activity adds no
 * logic of its own.
 */
package cn.melvirio.xihihibusiness.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.fragment.CancelmanageFragment;

public class CancelmanageActivity extends BaseActivity {

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("核销记录")
                .setBackImage(R.drawable.back_black)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_cancel_manage);
    }

    @Override
    public void initView() {
        super.initView();

    }

    CancelmanageFragment fragment;
    @Override
    public void initData() {
        fragment = new CancelmanageFragment();
        // replace swaps out whatever fragment already sits in R.id.rv_cancel, so the container
        // holds just this one.
        mFragmentManager.beginTransaction().replace(R.id.rv_cancel,fragment).commit();



    }
}
