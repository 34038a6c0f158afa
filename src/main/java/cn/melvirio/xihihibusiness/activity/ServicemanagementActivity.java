/*
 * Service-management screen that builds its titlebar and layout and then places a new
 * ServiceManagementFragment in the ll_service container.
 */
package cn.melvirio.xihihibusiness.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.adapter.SerivceManagementAdapter;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.fragment.ServiceManagementFragment;

public class ServicemanagementActivity extends BaseActivity {
    ServiceManagementFragment fragment;

    private LinearLayout ll_service;

    private SerivceManagementAdapter serivceManagementAdapter;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("服务管理").setBackImage(R.drawable.back_black).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_service_menagement);
    }

    @Override
    public void initView() {
        super.initView();
        ll_service = (LinearLayout) findViewById(R.id.ll_service);

    }

    @Override
    public void initData() {
        fragment = new ServiceManagementFragment();
        // replace() removes any fragment already in the container, so only one is shown at a time;
        // commit() schedules the change rather than applying it immediately.
        mFragmentManager.beginTransaction().replace(cn.melvirio.xihihibusiness.R.id.ll_service, fragment).commit();
    }

}
