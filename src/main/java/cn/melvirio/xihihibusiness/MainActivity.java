/*
 * Drives the launch flow and the tab screen. initData checks the stored consent, so start runs
 * either at once or after acceptance in showPrivacy. start sends a user without a session to
 * login; otherwise it adds the three tab fragments, shows the first, and asks MainPresenter for
 * user info and the version. Results come back through setUserInfo and setAndroidAPKUpdate, and
 * status events through setMainEvent. tabs and fragments are parallel arrays with the same
 * indexes.
 */
package cn.melvirio.xihihibusiness;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.bean.AppVersion;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihibusiness.activity.CaptureActivity;
import cn.melvirio.xihihibusiness.activity.LoginActivity;
import cn.melvirio.xihihibusiness.activity.ShopscertificationActivity;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.bean.XhhSysAndroidVersion;
import cn.melvirio.xihihibusiness.chat.ConversationListFragment;
import cn.melvirio.xihihibusiness.dialog.PrivacyDenyDialog;
import cn.melvirio.xihihibusiness.dialog.PrivacyDialog;
import cn.melvirio.xihihibusiness.dialog.UpgradeDialog;
import cn.melvirio.xihihibusiness.event.MainEvent;
import cn.melvirio.xihihibusiness.fragment.FirstFragment;
import cn.melvirio.xihihibusiness.fragment.ThirdFragment;
import cn.melvirio.xihihibusiness.presenter.MainPresenter;
import cn.melvirio.xihihibusiness.view.MainView;

import com.squareup.otto.Subscribe;

/**
 * The launcher. At first start the privacy policy must be accepted; without a session it opens
 * the login screen; otherwise it shows the home, chat and profile tabs.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainView, View.OnClickListener {

    private TextView[] tabs;
    private Fragment[] fragments;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("商家中心").setMenuText("核销")
                .setMenuListener(new BaseTitlebar.OnClickMenuListener() {
                    @Override
                    public void onClickMenu(View view) {
                        // The title bar's menu item opens CaptureActivity.
                        startActivity(new Intent(mActivity, CaptureActivity.class));
                    }
                }).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_main);
    }

    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initData() {
        // kept apart from SpUtils, whose data logout clears, so the consent outlives a logout
        if (getSharedPreferences("privacy", MODE_PRIVATE).getBoolean("agreed", false)) {
            start();
        } else {
            showPrivacy();
        }
    }

    /**
     * 1 accepts (remembered); 2 asks again through PrivacyDenyDialog, whose 1 shows the policy
     * again and 2 leaves the app.
     */
    private void showPrivacy() {
        new PrivacyDialog(mActivity, new OnCallbackListener() {
            @Override
            public void onCallback(int type, Object... obj) {
                if (type == 1) {
                    // Consent is stored before start runs, so the next launch skips the dialog.
                    getSharedPreferences("privacy", MODE_PRIVATE).edit().putBoolean("agreed", true).apply();
                    start();
                } else {
                    new PrivacyDenyDialog(mActivity, new OnCallbackListener() {
                        @Override
                        public void onCallback(int type, Object... obj) {
                            if (type == 1) {
                                // Showing the policy again lets decline and reconsider repeat
                                // until the user accepts or leaves.
                                showPrivacy();
                            } else {
                                finish();
                            }
                        }
                    }).showDialog();
                }
            }
        }).showDialog();
    }

    private void start() {
        // is_login is read with a Boolean default, so an absent key counts as logged out; the
        // login screen then replaces this one.
        if (!(Boolean) SpUtils.getData(mActivity, "is_login", false)) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            finish();
            return;
        }
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_main_first), (TextView) findViewById(R.id.tv_main_chat),
                (TextView) findViewById(R.id.tv_main_third)};
        // The fragments are listed in the same order as tabs, so a tab's index selects its
        // fragment.
        fragments = new Fragment[]{new FirstFragment(), new ConversationListFragment(), new ThirdFragment()};
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(this);
            // All fragments are added once and later only shown or hidden, so each keeps its state
            // across tab switches.
            transaction.add(R.id.fl_main, fragments[i]);
        }
        transaction.commit();
        // showTab(0) hides the other two fragments right after they are added, leaving the first
        // visible.
        showTab(0);
        mPresenter.getUserInfo();
        mPresenter.getVersion(null);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets the theme colour and the others get the lighter grey.
            tabs[i].setTextColor(ContextCompat.getColor(mActivity, i == index ? R.color.colorTheme : R.color.colorTextLighterGray));
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // A click from any view that is not a tab matches nothing and does nothing.
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    /**
     * Keeps the stored shop status up to date for the status gate.
     */
    @Override
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            // A null result leaves the stored values as they were.
            userInfo.saveUserInfo(mActivity);
        }
    }

    @Override
    public void setAndroidAPKUpdate(final XhhSysAndroidVersion bean) {
        // The method returns quietly when the server version is not newer, including when it
        // cannot be parsed.
        if (!isNewer(bean.shopAndroidversion)) {
            return;
        }
        UpgradeDialog upgradeDialog = new UpgradeDialog(mActivity);
        upgradeDialog.setOnClickListementUpgrade(new UpgradeDialog.OnClickListementUpgrade() {
            @Override
            public void onClick(int type) {
                // Type 1 opens a browser on the download path. Any other type closes this screen
                // only when shopAndroidisupdate is "1".
                if (type == 1) {
                    AtyUtils.openBrowser(mActivity, "http://admin.example" + bean.shopAndroidfilepath);
                } else if ("1".equals(bean.shopAndroidisupdate)) {
                    finish();
                }
            }
        });
        upgradeDialog.showUpgrade(bean.shopAndroidtitle, bean.shopAndroidcontents);
    }

    /**
     * Compares the server's version with this app's versionName part by part as numbers, so
     * "1.10" is newer than "1.9". Unreadable versions count as not newer.
     */
    private boolean isNewer(String version) {
        try {
            String[] server = version.split("\\.");
            String[] local = getPackageManager().getPackageInfo(getPackageName(), 0).versionName.split("\\.");
            // Missing parts count as 0. Server 1.10 against local 1.9 compares 1 with 1, then 10
            // with 9, so it is newer; 2.0 against 2 is equal, so it is not newer.
            for (int i = 0; i < Math.max(server.length, local.length); i++) {
                int s = i < server.length ? Integer.parseInt(server[i].trim()) : 0;
                int l = i < local.length ? Integer.parseInt(local[i].trim()) : 0;
                if (s != l) {
                    return s > l;
                }
            }
        } catch (Exception e) {
            // A null version or a non-numeric part ends up here, and the method returns false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * MainPresenter asks for the shop app's version itself, so this is never called.
     */
    @Override
    public void setVersion(AppVersion appversion) {
    }

    /**
     * Posted by the status gate: 2 (not certified) opens the certification, 1 shows the status.
     */
    @Subscribe
    public void setMainEvent(MainEvent event) {
        if (event.type == 2) {
            startActivity(new Intent(mActivity, ShopscertificationActivity.class));
        } else if (event.type == 1) {
            // This shows the shopStatusLabel stored in SpUtils, with an empty default when it is
            // absent.
            AtyUtils.showShort(mActivity, "店铺状态：" + SpUtils.getData(mActivity, "shopStatusLabel", ""), false);
        }
    }
}
