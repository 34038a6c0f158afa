/*
 * Coupon management screen: it hosts a CouponFragment inside the rv_coupon container and offers an
 * add menu that opens AddCouPonActivity.
 */
package cn.melvirio.xihihibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.fragment.CouponFragment;

//优惠劵
public class CouponActivity extends BaseActivity {

  private   LinearLayout rv_coupon;
    CouponFragment fragment;
    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("优惠劵管理")
                .setBackImage(R.drawable.back_black)
                .setMenuText("添加").setMenuListener(new BaseTitlebar.OnClickMenuListener() {
            @Override
            public void onClickMenu(View view) {
                startActivity(new Intent(mActivity,AddCouPonActivity.class));
            }
        }).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_coupon);
    }

    @Override
    public void initData() {
        rv_coupon = (LinearLayout) findViewById(R.id.rv_coupon);
        fragment = new CouponFragment();
        // replace rather than add, so a repeated initData swaps in the new fragment instead of
        // stacking a second one in the same container.
        mFragmentManager.beginTransaction().replace(R.id.rv_coupon,fragment).commit();
    }
}
