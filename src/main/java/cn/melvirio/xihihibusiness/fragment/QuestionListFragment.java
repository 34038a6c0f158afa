/*
 * Paged FAQ list fetched through BaseRecyclerFragment, which uses the layout manager, adapter,
 * endpoint and parameters supplied here. Unlike the other lists, the query is keyed by a fixed FAQ
 * type, not by the user id.
 */
package cn.melvirio.xihihibusiness.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihibusiness.adapter.QuestionListAdapter;
import cn.melvirio.xihihibusiness.base.BaseRecyclerFragment;
import cn.melvirio.xihihibusiness.bean.QuestionList;
import cn.melvirio.xihihibusiness.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class QuestionListFragment extends BaseRecyclerFragment<QuestionList> {
    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<QuestionList, BaseViewHolder> initAdapter() {
        return new QuestionListAdapter(0,dataList);
    }

    @Override
    public String setUrl() {
        return API.listXhhSysFaq;
    }

    @Override
    public Map<String, String> setParams() {
        // faqType is the constant "2" instead of a user value; paging is still pageindex with 10
        // rows per page.
        Map<String, String> map = API.getUserTokenMap("faqType","2");
        map.put("pageNo",pageindex+"");
        map.put("pageSize","10");
        return map;
    }

    @Override
    public List<QuestionList> filterResponse(String json) {
        // A response that fails filterJson yields null rather than an empty list.
        if(API.filterJson(json))
        {
            return API.parseJson(json, QuestionList.class);
        }
        return null;
    }


}
