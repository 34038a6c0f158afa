/*
 * Shows Baidu map search results as a list, each row holding the place's name and address. Tapping
 * a row passes its PoiInfo to the OnChooseAddressClick stored on the adapter, so
 * setOnChooseAddressClick must be called before any row can be tapped.
 */
package cn.melvirio.xihihibusiness.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import cn.melvirio.xihihibusiness.R;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChooseAddressAdapter extends BaseQuickAdapter<PoiInfo,BaseViewHolder> {

    OnChooseAddressClick onChooseAddressClick;
    public ChooseAddressAdapter(int layoutResId, @Nullable List<PoiInfo> datas) {
        super(R.layout.item_chose_address_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PoiInfo item) {
        helper.setText(R.id.tv_first_shop,item.name);
        helper.setText(R.id.tv_first_addres,item.address);

        // A new listener is attached each time a row is bound, so a recycled row always reports
        // the item it currently shows.
        helper.getView(R.id.ll_chise_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onChooseAddressClick.OnClick(item);
            }
        });

    }
    public interface OnChooseAddressClick {
        void OnClick(PoiInfo poiInfo);
    }
    public void setOnChooseAddressClick(OnChooseAddressClick onChooseAddressClick){

        this.onChooseAddressClick=onChooseAddressClick;
    }
}
