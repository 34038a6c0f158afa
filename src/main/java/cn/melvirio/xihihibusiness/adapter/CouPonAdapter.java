/*
 * Binds each coupon row with the amount after a ¥ sign, the validity period, the remaining count
 * and the shop name. Tapping the modify button passes the coupon to the OnClickListCouPon stored
 * by setOnClickListCouPon, which must be set before that tap.
 */
package cn.melvirio.xihihibusiness.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.bean.CouPonBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

//优惠券列表
public class CouPonAdapter extends BaseQuickAdapter<CouPonBean, BaseViewHolder> {

    public CouPonAdapter(int layoutResId, @Nullable List<CouPonBean> data) {
        super(R.layout.item_coupon_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouPonBean item) {

        helper.setText(R.id.tv_coupon_price,"¥"+item.couponMoney);
        // Only the first ten characters of the begin and end dates are kept, joined by a dash, so
        // both strings must be at least ten characters long.
        helper.setText(R.id.tv_coupon_time,item.couponBeginDate.substring(0,10)+"—"+item.couponEndDate.substring(0,10));
        helper.setText(R.id.tv_coupon_residue,"剩余"+item.couponNumNow+"份");

        // The shop name comes from stored preferences under "shopName", with an empty string as
        // the default, and it is read again on every bind.
        String shopName= (String) SpUtils.getData(mContext,"shopName","");
        helper.setText(R.id.tv_coupon_shopname,shopName);

        helper.getView(R.id.tv_coupon_modification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   couPon.setOnClick(item);
            }
        });
    }
    private OnClickListCouPon couPon;

    public interface OnClickListCouPon{

        void setOnClick(CouPonBean couPonBean);
    }

    public void setOnClickListCouPon(OnClickListCouPon couPon){

        this.couPon=couPon;
    }
}
