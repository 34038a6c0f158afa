/*
 * Paged list of income records for the logged-in shop center. BaseRecyclerFragment drives the
 * loading, and this class supplies the layout manager, adapter, endpoint, request parameters and
 * response parsing.
 */
package cn.melvirio.xihihibusiness.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihibusiness.adapter.IncomeAdapter;
import cn.melvirio.xihihibusiness.base.BaseRecyclerFragment;
import cn.melvirio.xihihibusiness.bean.IncomeBean;
import cn.melvirio.xihihibusiness.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class IncomeFragment extends BaseRecyclerFragment<IncomeBean> {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<IncomeBean, BaseViewHolder> initAdapter() {
        return new IncomeAdapter(0, dataList);
    }

    @Override
    public String setUrl() {
        return API.listXhhShopCenterIncome;
    }

    @Override
    public Map<String, String> setParams() {
        // The user id is sent as shopCenterId; pageindex comes from the base class and each page
        // requests 10 rows.
        Map<String,String> map = API.getUserTokenMap("shopCenterId",API.getUserId());
        map.put("pageNo",pageindex+"");
        map.put("pageSize","10");
        return map;
    }

    @Override
    public List<IncomeBean> filterResponse(String json) {
        // A response that fails filterJson yields null rather than an empty list.
        if(API.filterJson(json))
        {
            return API.parseJson(json, IncomeBean.class);
        }
        return null;
    }
}
