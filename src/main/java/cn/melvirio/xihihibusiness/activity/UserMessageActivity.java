/*
 * Message center with a notice entry and a pending entry, plus an unread badge on the notice
 * entry. The badge first shows the count passed in the intent's "message" extra. It is then
 * refreshed from the presenter's unread count, both at start and on every MessageEvent. The notice
 * entry opens MessageListActivity with type 1; the pending entry only shows a toast.
 */
package cn.melvirio.xihihibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.MessageWeiDuBean;
import cn.melvirio.xihihibusiness.event.MessageEvent;
import cn.melvirio.xihihibusiness.presenter.UserMessagePresenter;
import cn.melvirio.xihihibusiness.view.UserMessageView;

import com.squareup.otto.Subscribe;

/**
 * 用户消息页
 */
public class UserMessageActivity extends BaseActivity<UserMessagePresenter> implements View.OnClickListener, UserMessageView{
    private RecyclerView rv_message; //消息的列表
    private LinearLayout ll_message_inform; //通知
    private LinearLayout ll_message_deal; //待处理
    private TextView tv_message_inform_new;
    /**
     * Unread count supplied by the caller, defaulting to 0; it is only used for the first badge
     * before the presenter answers.
     */
    private int message;

    @Override
    public UserMessagePresenter initPresenter() {
        return new UserMessagePresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("我的消息").setBackImage(R.drawable.back_black).create();
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        message = intent.getIntExtra("message",0);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_message_center);
    }

    @Override
    public void initView() {
        super.initView();
        tv_message_inform_new = (TextView) findViewById(R.id.tv_message_inform_new);
        ll_message_inform = (LinearLayout) findViewById(R.id.ll_message_inform);
        ll_message_deal = (LinearLayout) findViewById(R.id.ll_message_deal);

        ll_message_inform.setOnClickListener(this);
        ll_message_deal.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A positive count shows the badge at once. Zero or less leaves it as laid out until
        // getMessageWeiDu sets it.
        if(message>0){
            tv_message_inform_new.setVisibility(View.VISIBLE);
            tv_message_inform_new.setText(message+"");
        }
        // The presenter's answer arrives in getMessageWeiDu and replaces the intent's count.
        mPresenter.setMessageWeiDu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_message_inform:
                // The list screen is opened with type 1 for notices.
                startActivity(new Intent(mActivity, MessageListActivity.class).putExtra("type", 1));
                break;
            case R.id.ll_message_deal:
                AtyUtils.showShort(mActivity,"敬请期待....",false);
                break;
        }
    }

    /**
     * 消息未读数量
     */
    @Override
    public void getMessageWeiDu(MessageWeiDuBean weiDuBean) {
        // A null result leaves the badge exactly as it was.
        if(weiDuBean != null){
            // The badge shows the count, and is hidden when the count is zero.
            if(weiDuBean.unReadCount > 0){
                tv_message_inform_new.setVisibility(View.VISIBLE);
                tv_message_inform_new.setText(weiDuBean.unReadCount+"");
            }else {
                tv_message_inform_new.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void setMessageEvent(MessageEvent event){
        // Each MessageEvent fetches the count again, so the badge can disappear once the count
        // reaches zero.
        mPresenter.setMessageWeiDu();
    }
}
