/*
 * Shows the details of one user order. The order id from the launching intent is passed to the
 * presenter in initData. The presenter answers through setBusinessOrderDetailsBean, which stores
 * the bean and fills the views bound in initView. The order status string decides which sections
 * stay visible, and most values are written as hints rather than as text. The copy button reads
 * the stored bean, so copying works only after a non-null bean has arrived.
 */
package cn.melvirio.xihihibusiness.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.widget.image.SuperImageView;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.UserOrderDetailsBean;
import cn.melvirio.xihihibusiness.presenter.UserOrderDetailsPresenter;
import cn.melvirio.xihihibusiness.util.ImageUtil;
import cn.melvirio.xihihibusiness.view.UserOrderDetailsView;

public class UserOrderDetailsActivity extends BaseActivity<UserOrderDetailsPresenter> implements UserOrderDetailsView {

    private TextView tv_business_studa;
    private SuperImageView iv_business_car;
    private TextView tv_business_storename;
    private TextView tv_business_servicr;
    private TextView tv_business_price;
    private LinearLayout ll_business_commodity;
    private RelativeLayout rl_business;
    private RelativeLayout ll_business;
    private TextView tv_business_serviceprice;
    private TextView tv_business_couponsprice;
    private TextView tv_business_platformprice;
    private TextView tv_business_combinedprice;
    private TextView tv_business_code;
    private ImageView iv_business_qrcode;
    private TextView tv_business_order;
    private TextView tv_business_copy;
    private TextView tv_business_placetime;
    private TextView tv_business_payment;
    /**
     * Order id from the "id" intent extra; it is the only input given to the presenter's fetch.
     */
    private String id;
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;
    private ImageView iv_business_shiyong;
    private RelativeLayout rl_business_order_bottom;
    /**
     * Last non-null bean delivered by the presenter. It stays null until then, and that null is
     * what the copy listener checks.
     */
    UserOrderDetailsBean details;

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        id = intent.getStringExtra("id");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("订单详情")
                .create();
    }

    @Override
    public UserOrderDetailsPresenter initPresenter() {
        return  new UserOrderDetailsPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_business_order_details);
    }

    @Override
    public void initView() {
        super.initView();
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        tv_business_studa = (TextView) findViewById(R.id.tv_business_studa);
        iv_business_car = (SuperImageView) findViewById(R.id.iv_business_car);
        tv_business_storename = (TextView) findViewById(R.id.tv_business_storename);
        tv_business_servicr = (TextView) findViewById(R.id.tv_business_servicr);
        tv_business_price = (TextView) findViewById(R.id.tv_business_price);
        ll_business_commodity = (LinearLayout) findViewById(R.id.ll_business_commodity);
        rl_business = (RelativeLayout) findViewById(R.id.rl_business);

        ll_business = (RelativeLayout) findViewById(R.id.ll_business);
        tv_business_serviceprice = (TextView) findViewById(R.id.tv_business_serviceprice);
        tv_business_couponsprice = (TextView) findViewById(R.id.tv_business_couponsprice);
        tv_business_platformprice = (TextView) findViewById(R.id.tv_business_platformprice);
        tv_business_combinedprice = (TextView) findViewById(R.id.tv_business_combinedprice);
        tv_business_code = (TextView) findViewById(R.id.tv_business_code);
        iv_business_qrcode = (ImageView) findViewById(R.id.iv_business_qrcode);
        tv_business_order = (TextView) findViewById(R.id.tv_business_order);
        tv_business_copy = (TextView) findViewById(R.id.tv_business_copy);
        tv_business_placetime = (TextView) findViewById(R.id.tv_business_placetime);
        tv_business_payment = (TextView) findViewById(R.id.tv_business_payment);

        iv_business_shiyong = (ImageView) findViewById(R.id.iv_business_shiyong);
        // Copies the order number as plain text to the system clipboard and confirms with a short
        // toast. Before any details have loaded, the click does nothing.
        tv_business_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(details !=null){
                    mClipData=ClipData.newPlainText("Simple test",details.orderNo);
                    mClipboardManager.setPrimaryClip(mClipData);
                    Toast.makeText(getApplicationContext(),"文本已经复制成功！",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // initIntent has already filled id by this point. The result comes back through
        // setBusinessOrderDetailsBean.
        mPresenter.getBusinessOrderDetailsBean(id);
    }

    @Override
    public void setBusinessOrderDetailsBean(UserOrderDetailsBean detailsBean) {
        // A null bean changes nothing, and any earlier details stay in place.
        if (detailsBean != null) {
            details = detailsBean;
            // A switch on a String needs a non-null shopOrderStatus. A value that is not listed,
            // such as "4", leaves every section at its layout default.
            switch (detailsBean.shopOrderStatus) {
                // Status "0" hides both rl_business and ll_business, while "1" and "5" hide only
                // rl_business.
                case "0":
                    rl_business.setVisibility(View.GONE);
                    ll_business.setVisibility(View.GONE);
                    break;
                case "1":
                    rl_business.setVisibility(View.GONE);
                    break;
                // Statuses "2" and "3" reveal iv_business_shiyong. No branch hides it again.
                case "2":
                    iv_business_shiyong.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    iv_business_shiyong.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    rl_business.setVisibility(View.GONE);

                    break;

            }

            tv_business_studa.setText(detailsBean.shopOrderStatusLabel);
            // These values are set as hints. A TextView shows its hint only while its text is
            // empty, so setting text on these views would cover them.
            tv_business_payment.setHint(details.payTypeLabel);
            tv_business_placetime.setHint(details.createDate);
            tv_business_order.setHint(details.orderNo);
            // The verification-code image goes into the QR view and the service image into the car
            // view, both through ImageUtil.setImagePhone.
            ImageUtil.setImagePhone(details.verificateCodeImg,iv_business_qrcode);
            tv_business_code.setText("核销码  "+ details.verificateCode);
            tv_business_combinedprice.setText("¥" + details.realPrice);

            // TextUtils.isEmpty is true for null as well as "", so a missing platform coupon
            // amount shows as "-¥0.00". An amount of "5.00" shows as "-¥5.00".
            if(!TextUtils.isEmpty(details.couponSysMoney)){
                tv_business_platformprice.setHint("-¥" + details.couponSysMoney);
            }else{
                tv_business_platformprice.setHint("-¥" + "0.00");
            }

            // The shop coupon amount follows the same rule, falling back to "-¥0.00" when it is
            // null or empty.
            if(!TextUtils.isEmpty(details.couponShopMoney)){
                tv_business_couponsprice.setHint("-¥" + details.couponShopMoney);
            }else{
                tv_business_couponsprice.setHint("-¥" + "0.00");
            }

            tv_business_serviceprice.setHint("¥" + details.servicePrice);
            // realPrice appears twice: as the text of the combined total above and as the hint of
            // this price line.
            tv_business_price.setHint("¥" + details.realPrice);
            tv_business_servicr.setHint(details.serviceName);
            tv_business_storename.setHint(details.shopName);
            ImageUtil.setImagePhone(details.serviceImg,iv_business_car);

        }
    }


}
