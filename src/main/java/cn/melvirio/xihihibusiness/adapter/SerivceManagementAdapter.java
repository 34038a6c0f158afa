/*
 * Lists the shop's services with name, price after a ¥ sign, sold count and image, and offers
 * edit, delete and add actions. Edit and add both open AddSerivceManagementActivity: edit passes
 * the bean under "serivce" and add passes nothing. Delete asks for confirmation and then hands the
 * item to the DeleteSerivec listener; the adapter does not remove the item from its list.
 */
package cn.melvirio.xihihibusiness.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.activity.AddSerivceManagementActivity;
import cn.melvirio.xihihibusiness.bean.ServiceManagementBean;
import cn.melvirio.xihihibusiness.util.ImageUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SerivceManagementAdapter extends BaseQuickAdapter<ServiceManagementBean, BaseViewHolder> {

  /**
   * The same list given to the base adapter, kept so convert can compare a row's position with the
   * list's size.
   */
  List<ServiceManagementBean> data;
    public SerivceManagementAdapter(int layoutResId, @Nullable List<ServiceManagementBean> data) {
        super(R.layout.item_serivce_list, data);
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ServiceManagementBean item) {
           helper.setText(R.id.tv_serivce_title,item.serviceName);
           helper.setText(R.id.tv_serivce_price,"¥"+item.servicePrice);
           helper.setText(R.id.tv_serivce_outprice,"已售"+item.saleNum);
        ImageUtil.setImagePhone(item.serviceImg,(ImageView) helper.getView(R.id.iv_order_goods));
        //判断是不是最后一条 添加
        int position=helper.getAdapterPosition();
        // Only the last row shows the add block: with three services at positions 0 to 2, only
        // position 2 meets 2+1==3. An empty list has no rows, so no add block appears. After an
        // item is appended, the old last row keeps its block until it is bound again.
        if (position+1==data.size()){
            helper.getView(R.id.ll_serivce).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.ll_serivce).setVisibility(View.GONE);
        }
        helper.getView(R.id.ll_serivce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mContext.startActivity(new Intent(mContext, AddSerivceManagementActivity.class));
            }
        });
        helper.getView(R.id.tv_serivce_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // putExtra with a bean requires the bean to be Serializable or Parcelable.
                mContext.startActivity(new Intent(mContext, AddSerivceManagementActivity.class).putExtra("serivce",item));
            }
        });
        helper.getView(R.id.tv_serivce_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DefaultHintDialog hintDialog=new DefaultHintDialog(mContext);

                hintDialog.showHintDialog2("是否确认删除", new DefaultHintDialogListener() {
                    @Override
                    public void clickConfirmButton() {
                        // Confirming while no listener is set does nothing, and cancelling never
                        // does anything.
                        if (serivec!=null){
                            serivec.OnClick(item);
                        }
                    }

                    @Override
                    public void clickCancelButton() {

                    }
                });
            }
        });
    }
    private DeleteSerivec serivec;

    public interface DeleteSerivec{

        void OnClick(ServiceManagementBean serivce);
    }

    public void setDeleteSerivec(DeleteSerivec serivec){

        this.serivec=serivec;
    }
}
