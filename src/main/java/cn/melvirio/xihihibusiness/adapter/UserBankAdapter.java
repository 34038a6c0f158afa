/*
 * Lists the user's bank cards with icon, bank name, card number and background color, and puts an
 * add-card block under the last card. The add block opens AddBankActivity. Tapping a card passes
 * it to the OnClickBankListement stored by setOnClickBankListement, which must be set before a
 * card is tapped.
 */
package cn.melvirio.xihihibusiness.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.activity.AddBankActivity;
import cn.melvirio.xihihibusiness.bean.UserBankListBean;
import cn.melvirio.xihihibusiness.util.ImageUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserBankAdapter extends BaseQuickAdapter<UserBankListBean, BaseViewHolder> {

    /**
     * The base adapter's list, held so convert can compare positions with its size.
     */
    List<UserBankListBean> data;
    public UserBankAdapter(int layoutResId, @Nullable List<UserBankListBean> data) {
        super(R.layout.item_user_bank_list, data);
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserBankListBean item) {



        ImageUtil.setImagePhone(item.bankIcon,(ImageView) helper.getView(R.id.iv_user_bank));
        helper.setText(R.id.tv_bank_name,item.bankName);
        helper.setText(R.id.tv_bank_number,item.cardNo);
        //银行卡颜色
        LinearLayout ll_bank=helper.getView(R.id.ll_bank);
        // A bankColor of "0", "1" or "2" picks the red, blue or orange background. Any other value
        // sets nothing, so the view keeps whatever background it already had.
        switch (item.bankColor){

            case "0":
                ll_bank.setBackgroundResource(R.drawable.bank_red);
                break;
            case "1":
                ll_bank.setBackgroundResource(R.drawable.bank_blue);
                break;
            case "2":
                ll_bank.setBackgroundResource(R.drawable.bank_orange);
                break;
        }
        int position=helper.getAdapterPosition();
        // Only the last row, whose position plus one equals the list size, shows the add block.
        // With two cards only position 1 shows it, and an empty list shows none.
        if (position+1==data.size()){
           helper.getView(R.id.ll_bank_add).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.ll_bank_add).setVisibility(View.GONE);
        }
        helper.getView(R.id.ll_bank_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, AddBankActivity.class));
            }
        });
        helper.getView(R.id.ll_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickBankListement.Onclick(item);
            }
        });


    }
    private OnClickBankListement onClickBankListement;

    public interface OnClickBankListement{

        void Onclick(UserBankListBean bank);
    }
    public void setOnClickBankListement(OnClickBankListement onClickBankListement){

        this.onClickBankListement=onClickBankListement;
    }
}
