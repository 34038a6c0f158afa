/*
 * Shows the shop's profile: name, business hours, phone, location, address, a shop image and a
 * horizontal strip of cover images. initData asks the presenter to load the data, which arrives in
 * getShopData and fills the views, mostly as hints on the edit fields. The titlebar's edit menu
 * opens UpDateShopDataActivity and closes this screen. Tapping the location opens
 * ChooseAddressActivity, and the chosen address only replaces the displayed text.
 */
package cn.melvirio.xihihibusiness.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.adapter.ImagesAdapter;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.ChooseAddressBean;
import cn.melvirio.xihihibusiness.bean.UserDateBean;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.presenter.ShopDataPresenter;
import cn.melvirio.xihihibusiness.util.ImageUtil;
import cn.melvirio.xihihibusiness.view.ShopDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺资料
 *
 */
public class ShopDataActivity extends BaseActivity<ShopDataPresenter> implements ShopDataView, View.OnClickListener {

    private EditText et_shop_data_name;//店铺名称

    private TextView tv_shop_data_time;//营业时间

    private EditText et_shop_data_phon;//电话

    private TextView tv_shop_positioning;//店铺位置

    private EditText et_shop_data_location;//地址

    private ImageView iv_shop_img;//店铺图片

    private RecyclerView rv_shop_data;//封面图片列表

    private TextView tv_shop_data_enter;//入驻

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("店铺资料")
                .setBackImage(R.drawable.back_black)
                .setMenuText("编辑")
                .setMenuListener(new BaseTitlebar.OnClickMenuListener() {
                    @Override
                    public void onClickMenu(View view) {
                        // Finishing here removes this screen from the back stack, so going back
                        // from the edit screen does not return to it.
                        startActivity(new Intent(mActivity, UpDateShopDataActivity.class));
                        finish();
                    }
                })
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.acticvity_shop_data);
    }

    @Override
    public ShopDataPresenter initPresenter() {
        return new ShopDataPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {
        super.initView();
        et_shop_data_name = (EditText) findViewById(R.id.et_shop_data_name);
        tv_shop_data_time = (TextView) findViewById(R.id.tv_shop_data_time);
        et_shop_data_phon = (EditText) findViewById(R.id.et_shop_data_phon);
        tv_shop_positioning = (TextView) findViewById(R.id.tv_shop_positioning);
        tv_shop_positioning.setOnClickListener(this);
        et_shop_data_location = (EditText) findViewById(R.id.et_shop_data_location);
        iv_shop_img = (ImageView) findViewById(R.id.iv_shop_img);
        rv_shop_data = (RecyclerView) findViewById(R.id.rv_shop_data);
        // The cover images are laid out in one horizontal row that scrolls sideways.
        rv_shop_data.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        tv_shop_data_enter = (TextView) findViewById(R.id.tv_shop_data_enter);
    }

    @Override
    public void initData() {
        // Starts loading the shop data through the presenter; the views are filled in getShopData.
        mPresenter.setCouPon();
    }

    @Override
    public void getShopData(UserDateBean bean) {
        // A null bean leaves every view unchanged.
        if (bean != null) {
            // Values are set as hints, so the fields look filled but hold no text until the user
            // types.
            et_shop_data_name.setHint(bean.shopName);
            // Hours show as "start—end", e.g. 09:00 and 21:00 give "09:00—21:00". An empty or null
            // start time shows the not-set text, whatever endTime holds.
            if (bean.startTime != null && !TextUtils.isEmpty(bean.startTime)) {
                tv_shop_data_time.setText(bean.startTime + "—" + bean.endTime);
            } else {
                tv_shop_data_time.setText("暂未设置");
            }
            et_shop_data_phon.setHint(bean.contactPhone);
            tv_shop_positioning.setText(bean.address);
            et_shop_data_location.setHint(bean.addressInfo);
            List<String> list = new ArrayList<>();
            // A shop without cover images shows an empty list. The pipe is escaped because split()
            // takes a regex. For example "/a.jpg|/b.jpg" gives two entries.
            String[] split = TextUtils.isEmpty(bean.coverImg) ? new String[0] : bean.coverImg.split("\\|");
            // Entries containing "http" are used as they are; the others get API.IMAGE_URL in
            // front, so "/b.jpg" becomes IMAGE_URL + "/b.jpg".
            for (int i = 0; i < split.length; i++) {
                if (split[i].contains("http")) {
                    list.add(split[i]);
                } else {
                    list.add(API.IMAGE_URL + split[i]);
                }
            }
            ImageUtil.setImagePhone(bean.shopShowImg, iv_shop_img);
            // A new adapter is built on each call and replaces any earlier one.
            ImagesAdapter adapter = new ImagesAdapter(0, list);
            rv_shop_data.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shop_positioning:
                // Request code 0x001 is matched again in onActivityResult to recognise the address
                // result.
                startActivityForResult(new Intent(mActivity, ChooseAddressActivity.class), 0x001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 0x001) {
                // 选择地址
                ChooseAddressBean choose = (ChooseAddressBean) data.getSerializableExtra("choose");
                // Only the displayed location text changes; nothing is saved from this screen.
                tv_shop_positioning.setText(choose.address);
            }
        }
    }
}
