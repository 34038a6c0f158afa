/*
 * Fills rows of the shared income-list layout with verification records: the verification date
 * goes in the time view, the verification code in the number view and the real price in the price
 * view.
 */
package cn.melvirio.xihihibusiness.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.bean.CancelmanageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CancelmanageAdapter extends BaseQuickAdapter<CancelmanageBean, BaseViewHolder> {

    public CancelmanageAdapter(int layoutResId, @Nullable List<CancelmanageBean> datas) {
        super(R.layout.item_income_list, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CancelmanageBean item) {

        // The type view of this layout is never set here, so it shows whatever the layout gives
        // it.
        helper.setText(R.id.tv_income_time,item.verificateDate);
        helper.setText(R.id.tv_income_numbers,item.verificateCode);
        helper.setText(R.id.tv_income_price,item.realPrice);

    }
}
