/*
 * Binds each user order menu entry to a list item: the name with its icon drawn above the text, a
 * red count badge, and a click handler that opens the entry's target screen. Both the badge and
 * the extra put in the Intent depend on whether the entry's id is 8. The login flag is read from
 * shared preferences on every click, not at bind time, so a user who logs in after the list was
 * bound goes straight to the target.
 */
package cn.melvirio.xihihibusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.activity.ShopscertificationActivity;
import cn.melvirio.xihihibusiness.app.MyApplication;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.UserOrderMenus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserOrderMenusAdapter extends BaseQuickAdapter<UserOrderMenus,BaseViewHolder>{

    public UserOrderMenusAdapter(int layoutResId, @Nullable List<UserOrderMenus> data) {
        super(R.layout.item_user_order_menus, data);
    }
    @Override
    @SuppressLint("NewApi")
    protected void convert(BaseViewHolder helper, final UserOrderMenus item) {
        helper.setText(R.id.tv_menu_name,item.name);
        TextView tv_menu_name=(TextView) helper.getView(R.id.tv_menu_name);
        // Arguments are start, top, end and bottom drawable resource ids, so imgId is placed above
        // the text; 0 means no drawable on that side.
        tv_menu_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0,item.imgId,0,0);
        // The badge is hidden in every branch except id 8 with a positive count, because recycled
        // views may still show a badge from an earlier entry; e.g. message 3 shows "3", message 0
        // hides it.
        if(item.id==8){//如果是消息
            if(item.message>0){
                helper.getView(R.id.tv_order_hong).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_order_hong,item.message+"");
            }else {
                helper.getView(R.id.tv_order_hong).setVisibility(View.GONE);
            }
        }else{
            helper.getView(R.id.tv_order_hong).setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity activity = (BaseActivity) mContext;
                if ((Boolean) SpUtils.getData(MyApplication.appContext, "is_login", false)) {
                    // 跳转动作
                    if (item.clazz != null) {
                        if(item.id==8){//如果是消息
                            //跳转动作--传值
                            mContext.startActivity(new Intent(mContext, item.clazz).putExtra("message",item.message));
                        }else {
                            //跳转动作--传值
                            mContext.startActivity(new Intent(mContext, item.clazz).putExtra("index",item.id));
                        }

                    }
                } else {// 跳转到登录
                    mContext.startActivity(new Intent(mContext, ShopscertificationActivity.class));
                }
            }
        });
    }
}
