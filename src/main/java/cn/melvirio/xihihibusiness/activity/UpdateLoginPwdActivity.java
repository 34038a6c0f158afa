/*
 * Lets the user change the login password. On a click of the confirm view, the original password,
 * the new one and its repeat are checked in that order for being non-empty, and then the two new
 * entries are checked for matching. Only then do the original and the new password go to the
 * presenter's setPwdView. The view callback getUpdateLoginPwd posts ThirdEvent(1) on the bus and
 * closes the screen.
 */
package cn.melvirio.xihihibusiness.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.event.ThirdEvent;
import cn.melvirio.xihihibusiness.presenter.UpdateLoginPwdPresenter;
import cn.melvirio.xihihibusiness.view.UpdateLoginPwdView;

import zm.bus.event.BusProvider;

public class UpdateLoginPwdActivity extends BaseActivity<UpdateLoginPwdPresenter> implements View.OnClickListener, UpdateLoginPwdView {
    private EditText et_pwd_original, et_pwd_new, et_pwd_anewnew;
    private TextView tv_arrirm;

    @Override
    public UpdateLoginPwdPresenter initPresenter() {
        return new UpdateLoginPwdPresenter();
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
                .setTitle("登录密码修改").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_update_login_pwd);
    }

    @Override
    public void initData() {
        // Views are looked up and the listener is attached here in initData, since this activity
        // does not override initView.
        et_pwd_original = (EditText) findViewById(R.id.et_pwd_original);
        et_pwd_new = (EditText) findViewById(R.id.et_pwd_new);
        et_pwd_anewnew = (EditText) findViewById(R.id.et_pwd_anewnew);
        tv_arrirm = (TextView) findViewById(R.id.tv_arrirm);
        tv_arrirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_arrirm:
                String original = et_pwd_original.getText().toString();
                String newpwd = et_pwd_new.getText().toString();
                String anewnew = et_pwd_anewnew.getText().toString();
                if (TextUtils.isEmpty(original)) {
                    Toast.makeText(mActivity, "请输入原密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(newpwd)) {
                    Toast.makeText(mActivity, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(anewnew)) {
                    Toast.makeText(mActivity, "请再输入一遍新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // TextUtils.equals compares content. On a mismatch both new-password fields are
                // cleared, while the original password is kept so the user only retypes the new
                // one.
                if (!TextUtils.equals(newpwd, anewnew)) {
                    Toast.makeText(mActivity, "两次输入的新密码不同请重新输入", Toast.LENGTH_SHORT).show();
                    et_pwd_new.setText("");
                    et_pwd_anewnew.setText("");
                    return;
                }
                mPresenter.setPwdView(original, newpwd);
                break;
            default:
                break;
        }
    }

    @Override
    public void getUpdateLoginPwd() {
        // Posts the same ThirdEvent(1) as the shop-profile screen does on success, then finishes.
        BusProvider.getInstance().post(new ThirdEvent(1));
        finish();
    }
}
