/*
 * Fills each income row with the creation date, order number, income type label and amount.
 */
package cn.melvirio.xihihibusiness.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.bean.IncomeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IncomeAdapter extends BaseQuickAdapter<IncomeBean, BaseViewHolder> {

    public IncomeAdapter(int layoutResId, @Nullable List<IncomeBean> datas) {
        super(R.layout.item_income_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeBean item) {

        helper.setText(R.id.tv_income_time,item.createDate);
        helper.setText(R.id.tv_income_numbers,item.orderNo);
        helper.setText(R.id.tv_income_type,item.incomeTypeLabel);
        // Concatenating with an empty string turns the amount into text whatever its type, so the
        // CharSequence form of setText is the one called.
        helper.setText(R.id.tv_income_price,""+item.incomeMoney);



    }
}
