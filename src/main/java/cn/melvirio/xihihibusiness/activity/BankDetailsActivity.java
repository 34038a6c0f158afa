/*
 * Shows one bank card passed in the intent under "user": its icon, name and number, with the
 * card's background colour chosen by bankColor. Tapping tv_bank_details deletes the card by
 * sending the user token map plus the card id to API.deleteXhhShopCenterCards through ZmVolley. On
 * success the screen closes and a UserBankEvent with code 1 is posted on the bus. With no card in
 * the intent nothing is filled and the delete tap does nothing.
 */
package cn.melvirio.xihihibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.aframework.widget.image.SuperImageView;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.UserBankListBean;
import cn.melvirio.xihihibusiness.event.UserBankEvent;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.util.ImageUtil;

import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class BankDetailsActivity extends BaseActivity implements View.OnClickListener{
private SuperImageView iv_user_bank;
    private TextView tv_bank_name,tv_bank_number;
    private LinearLayout ll_bank;
    private TextView tv_bank_details;
    /**
     * Null when the intent lacks the extra; initData and the delete tap both check for this.
     */
    private UserBankListBean user;
    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        user = (UserBankListBean) intent.getSerializableExtra("user");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("银行卡详情")
                .setBackImage(R.drawable.back_black)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
setContent(R.layout.activity_bank_details);
    }

    @Override
    public void initView() {
        super.initView();
        iv_user_bank = (SuperImageView) findViewById(R.id.iv_user_bank);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_number = (TextView) findViewById(R.id.tv_bank_number);
        ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
        tv_bank_details = (TextView) findViewById(R.id.tv_bank_details);
        tv_bank_details.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (user!=null){
            ImageUtil.setImagePhone(user.bankIcon,iv_user_bank);
            tv_bank_name.setText(user.bankName);
            tv_bank_number.setText(user.cardNo);
            // Maps "0" to red, "1" to blue and "2" to orange; any other value keeps the layout's
            // own background.
            switch (user.bankColor){
                case "0":
                    ll_bank.setBackgroundResource(R.drawable.bank_red);
                    break;
                case "1":
                    ll_bank.setBackgroundResource(R.drawable.bank_blue);
                    break;
                case "2":
                    ll_bank.setBackgroundResource(R.drawable.bank_orange);
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
switch (v.getId()){
    case R.id.tv_bank_details://删除银行卡
        // Without a card there is nothing to delete.
        if (user == null) {
            break;
        }
        // The listeners take the activity as an IBaseView so they can report progress and errors
        // through it.
        IBaseView mView = (IBaseView) mActivity;
        // Builds the user token map and adds the card's id under the key "id".
        Map<String, String> params = API.getUserTokenMap("id",
                user.id);
        ZmStringRequest request = new ZmStringRequest(API.deleteXhhShopCenterCards,
                params, new VolleySuccessListener(mView) {
            @Override
            public void onSuccessResponse(String result) {
                // Runs only on a successful reply. It closes the screen, then posts
                // UserBankEvent(1).
                finish();
                BusProvider.getInstance().post(new UserBankEvent(1));
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
            }
        }, new VolleyErrorListener(mView));
        ZmVolley.request(request);


        break;



}
    }
}
