/*
 * Verifies a shop order by its code. The confirm button sends the typed code to the presenter's
 * setVeriFicateShopOrder, and the getVeriFicateShopOrder callback clears the field and shows a
 * success dialog naming that code.
 */
package cn.melvirio.xihihibusiness.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.dialog.VerificationDialog;
import cn.melvirio.xihihibusiness.presenter.CapturePresenter;
import cn.melvirio.xihihibusiness.view.CaptureView;

/**
 * 核销: verifies an order by the code the customer shows.
 */
public class CaptureActivity extends BaseActivity<CapturePresenter> implements CaptureView, View.OnClickListener {
    private EditText et_capture_code;
    /**
     * The last code submitted, kept so the success dialog can still name it after the input is
     * cleared.
     */
    private String code;

    @Override
    public CapturePresenter initPresenter() {
        return new CapturePresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("订单核销").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_capture);
    }

    @Override
    public void initData() {
        et_capture_code = (EditText) findViewById(R.id.et_capture_code);
        findViewById(R.id.tv_capture_ok).setOnClickListener(this);
    }

    /**
     * Only tv_capture_ok has this listener, so there is no check on the view id.
     */
    @Override
    public void onClick(View v) {
        if (AtyUtils.isTextEmpty(et_capture_code)) {
            AtyUtils.showShort(mActivity, "请输入核销码", false);
            return;
        }
        code = AtyUtils.getText(et_capture_code);
        mPresenter.setVeriFicateShopOrder(code);
    }

    /**
     * The field is cleared for the next code.
     */
    @Override
    public void getVeriFicateShopOrder() {
        et_capture_code.setText("");
        // The message uses the saved code, not the field, which is already empty here; code 123
        // gives "核销码 123 已核销".
        new VerificationDialog(mActivity).showDialog("核销成功", "核销码 " + code + " 已核销", true);
    }
}
