/*
 * Binds each order row with order number, shop, service, price after a ¥ sign and image, and turns
 * shopOrderStatus into a status label and an action label. Tapping the goods block opens
 * UserOrderDetailsActivity with the order id. Tapping the action area hands the whole order to the
 * OnClickListRed listener, which must be set with setOnClickListRed before that tap.
 */
package cn.melvirio.xihihibusiness.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.activity.UserOrderDetailsActivity;
import cn.melvirio.xihihibusiness.bean.UserOrderList;
import cn.melvirio.xihihibusiness.util.ImageUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

//根据订单类型做相应的修改
public class UserOrderListAdapter extends BaseQuickAdapter<UserOrderList, BaseViewHolder> {

    private RecyclerView rv_user_order;
    public UserOrderListAdapter(int layoutResId, @Nullable List<UserOrderList> data) {
        super(R.layout.item_user_order_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final UserOrderList item) {

        helper.setText(R.id.tv_order_order,item.orderNo);
        helper.setText(R.id.tv_business_storename,item.shopName);
        helper.setText(R.id.tv_business_servicr,item.serviceName);
        helper.setText(R.id.tv_order_price,"¥"+item.servicePrice);
          // Statuses "0" to "5" read awaiting payment, awaiting use, awaiting review, completed,
          // cancelled and refund succeeded. Only "3" changes the action label to delete order; the
          // others read contact the other party. A status outside "0" to "5" sets neither label,
          // so a recycled row keeps the previous order's text.
          switch(item.shopOrderStatus){

              case "0":
                  helper.setText(R.id.tv_order_red,"联系对方");
                  helper.setText(R.id.tv_order_stade,"待付款");
                  break;
              case "1":
                  helper.setText(R.id.tv_order_red,"联系对方");
                  helper.setText(R.id.tv_order_stade,"待使用");

                  break;
              case "2":
                  helper.setText(R.id.tv_order_red,"联系对方");
                  helper.setText(R.id.tv_order_stade,"待评价");
                  break;
              case "3":
                  helper.setText(R.id.tv_order_red,"删除订单");
                  helper.setText(R.id.tv_order_stade,"已完成");
                  break;
              case "4":
                  helper.setText(R.id.tv_order_red,"联系对方");
                  helper.setText(R.id.tv_order_stade,"已取消");
                  break;
              case "5":
                  helper.setText(R.id.tv_order_red,"联系对方");
                  helper.setText(R.id.tv_order_stade,"退款成功");
                  break;
          }
        ImageUtil.setImagePhone(item.serviceImg,(ImageView) helper.getView(R.id.iv_business_car));

        helper.getView(R.id.ll_business_commodity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mContext.startActivity(new Intent(mContext, UserOrderDetailsActivity.class).putExtra("id",item.id));
            }
        });
        helper.getView(R.id.rl_thene_red).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter passes the order without checking its status, so any choice that
                // depends on the status belongs to the listener.
                red.OnClickRed(item);
            }
        });

    }
    private OnClickListRed red;

    public interface OnClickListRed{

        void OnClickRed(UserOrderList userOrderList);
    }

    public void setOnClickListRed(OnClickListRed red){

        this.red=red;
    }
}
