/*
 * Lists notification messages and reacts to taps on them. Each row shows a new-message marker
 * while readFlag is "0", followed by the title, body and time. A tap calls getYidu to report the
 * message to the server, posts a MessageEvent on the bus and opens the order screen. getYidu posts
 * the same event again once the server answers, so subscribers see it twice for each successful
 * tap.
 */
package cn.melvirio.xihihibusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.activity.UserOrderActivity;
import cn.melvirio.xihihibusiness.bean.NoticeMessageList;
import cn.melvirio.xihihibusiness.event.MessageEvent;
import cn.melvirio.xihihibusiness.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

//消息列表
public class NoticeMessageListAdapter extends BaseQuickAdapter<NoticeMessageList, BaseViewHolder> {
    public NoticeMessageListAdapter(int layoutResId, @Nullable List<NoticeMessageList> data) {
        super(R.layout.item_notice_message_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NoticeMessageList item) {
           // Both branches set the visibility because rows are recycled; without the else branch a
           // read message could keep the marker of an unread one.
           if (item.readFlag.equals("0")){
               helper.getView(R.id.iv_msg_new).setVisibility(View.VISIBLE);
           }else {
               helper.getView(R.id.iv_msg_new).setVisibility(View.GONE);
           }
           helper.setText(R.id.tv_msg_title,item.title);
           helper.setText(R.id.tv_msg_context,item.info);
           helper.setText(R.id.tv_msg_time,item.createDate);

        // A tap marks the message read and posts MessageEvent(1) at once, without waiting for the
        // server. It then opens UserOrderActivity on the tab whose filter is the order's status
        // ("0", "1", "2", "5" open tabs 1 to 4); any other status, or none, opens tab 0.
        helper.getView(R.id.ll_notice_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getYidu(mContext,item.id);
                //发送消息
                BusProvider.getInstance().post(new MessageEvent((1)));
                   //跳转页面
                mContext.startActivity(new Intent(mContext,UserOrderActivity.class).putExtra("type",Arrays.asList("0","1","2","5").indexOf(item.orderStatus)+1));
            }
        });
    }

    /**
     * The context must implement IBaseView, since it is cast to one to build the success and error
     * listeners. The request sends the message id and type "3" to listMsgDetail, in the map built
     * by getUserTokenMap.
     */
    private void getYidu(Context mContext, String id) {

        IBaseView mView= (IBaseView) mContext;
        Map<String, String> params = API.getUserTokenMap("id",id);
        params.put("type","3");
        ZmVolley.request(new ZmStringRequest(API.listMsgDetail, params, new VolleySuccessListener(mView) {
            @Override
            public void onSuccessResponse(String response) {

                BusProvider.getInstance().post(new MessageEvent((1)));//发送消息通知

            }
        }, new VolleyErrorListener(mView)));
    }
}
