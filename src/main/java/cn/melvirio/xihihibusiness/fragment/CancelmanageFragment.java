/*
 * Lists the orders returned by API.verificateShopOrderList for the current user, one per row in a
 * vertical list. The base recycler fragment asks this class for the layout manager, adapter, URL
 * and paging parameters. It then turns each response into CancelmanageBean items through
 * filterResponse.
 */
package cn.melvirio.xihihibusiness.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihibusiness.adapter.CancelmanageAdapter;
import cn.melvirio.xihihibusiness.base.BaseRecyclerFragment;
import cn.melvirio.xihihibusiness.bean.CancelmanageBean;
import cn.melvirio.xihihibusiness.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 核销管理
 */
public class CancelmanageFragment extends BaseRecyclerFragment<CancelmanageBean> {
    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<CancelmanageBean, BaseViewHolder> initAdapter() {
        return new CancelmanageAdapter(0,dataList);
    }

    @Override
    public String setUrl() {
        return API.verificateShopOrderList;
    }

    @Override
    public Map<String, String> setParams() {
        // The user id is sent as shopCenterId, and pageNo follows the base fragment's pageindex
        // with a fixed page size of 10.
        Map<String,String> map= API.getUserTokenMap("shopCenterId",API.getUserId());
        map.put("pageNo", String.valueOf(pageindex));
        map.put("pageSize", "10");
        return map;
    }

    @Override
    public List<CancelmanageBean> filterResponse(String response) {
        // Yields null instead of a list whenever API.filterJson rejects the response.
        return API.filterJson(response) ? API.parseJson(response, CancelmanageBean.class) : null;
    }
}
