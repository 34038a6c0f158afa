/*
 * Shows the shop's certification data read-only. initData asks the presenter for it, and the
 * presenter hands back a UserDateBean through getCerriFicated, the CertificatedView callback. That
 * callback fills the text fields and the licence and other images, and lists the cover images in a
 * horizontal RecyclerView. A null bean leaves the screen empty.
 */
package cn.melvirio.xihihibusiness.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.adapter.ImageAdapter;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.UserDateBean;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.presenter.CertificatedPresenter;
import cn.melvirio.xihihibusiness.util.ImageUtil;
import cn.melvirio.xihihibusiness.view.CertificatedView;

import java.util.ArrayList;

public class CertificatedActivity extends BaseActivity<CertificatedPresenter> implements CertificatedView{
    private TextView tv_certificated_shonpname,
            tv_certificated_name,
            tv_certificated_phone,
            tv_certificated_addres,
            tv_certificated_addresinfo;
    private ImageView iv_certificated_businesslicense,iv_certificated_else;
    private RecyclerView rv_certificated;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("认证资料")
                .create();
    }

    @Override
    public CertificatedPresenter initPresenter() {
        return new CertificatedPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);

    }

    @Override
    public void initView() {
        super.initView();

        tv_certificated_shonpname = (TextView) findViewById(R.id.tv_certificated_shonpname);
        tv_certificated_name = (TextView) findViewById(R.id.tv_certificated_name);
        tv_certificated_phone = (TextView) findViewById(R.id.tv_certificated_phone);
        tv_certificated_addres = (TextView) findViewById(R.id.tv_certificated_addres);
        tv_certificated_addresinfo = (TextView) findViewById(R.id.tv_certificated_addresinfo);
        iv_certificated_businesslicense = (ImageView) findViewById(R.id.iv_certificated_businesslicense);
        iv_certificated_else = (ImageView) findViewById(R.id.iv_certificated_else);
        rv_certificated = (RecyclerView) findViewById(R.id.rv_certificated);
        // Horizontal and not reversed, so the cover images scroll left to right.
        rv_certificated.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_certificated);
    }

    @Override
    public void initData() {

            // Starts the load; the answer comes back through getCerriFicated.
            mPresenter.setCertificated();

    }

    @Override
    public void getCerriFicated(UserDateBean info) {
        // A null bean leaves every field at its layout default.
        if(info != null){
            tv_certificated_shonpname.setText(info.shopName);
            tv_certificated_name.setText(info.legalPerson);
            tv_certificated_phone.setText(info.contactPhone);
            tv_certificated_addres.setText(info.address);
            tv_certificated_addresinfo.setText(info.addressInfo);
            ImageUtil.setImagePhone(info.tradeLicenseImg,iv_certificated_businesslicense);
            ImageUtil.setImagePhone(info.othersImg,iv_certificated_else);
            ArrayList<String> list = new ArrayList<String>();
            // split takes a regex, so the bar is escaped. "a.jpg|b.jpg" gives two entries, and an
            // empty coverImg gives one empty entry.
            String[] split = info.coverImg.split("\\|");
            for (int i=0; i<split.length;i++){
                    // Entries containing "http" are kept as they are; the rest get API.IMAGE_URL
                    // in front, so "a.jpg" becomes API.IMAGE_URL + "a.jpg".
                    if (split[i].contains("http")){
                        list.add(split[i]);
                    }else{
                        list.add(API.IMAGE_URL + split[i]);
                    }
            }
            // A new adapter is set on each callback, so a second load replaces the list instead of
            // adding to it.
            ImageAdapter adapter=new ImageAdapter(0,list);
            rv_certificated.setAdapter(adapter);
        }
    }
}
