/*
 * Paged list of system push messages for the logged-in shop, loaded by BaseRecyclerFragment from
 * the supplied endpoint and parameters. A MessageEvent on the Otto bus reloads the list, so new
 * notices appear without user action.
 */
package cn.melvirio.xihihibusiness.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihibusiness.adapter.NoticeMessageListAdapter;
import cn.melvirio.xihihibusiness.base.BaseRecyclerFragment;
import cn.melvirio.xihihibusiness.bean.NoticeMessageList;
import cn.melvirio.xihihibusiness.event.MessageEvent;
import cn.melvirio.xihihibusiness.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

public class NoticeMessageListFragment extends BaseRecyclerFragment<NoticeMessageList> {
    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<NoticeMessageList, BaseViewHolder> initAdapter() {
        return new NoticeMessageListAdapter(0,dataList);
    }

    @Override
    public String setUrl() {
        return API.listXhhSysPushMsgShop;
    }

    @Override
    public Map<String, String> setParams() {
        // The user id is sent as shopId, 10 rows per page.
        Map<String, String> map = API.getUserTokenMap("shopId",API.getUserId());
        map.put("pageNo",pageindex+"");
        map.put("pageSize","10");
        return map;
    }

    @Override
    public List<NoticeMessageList> filterResponse(String json) {
        // A response that fails filterJson yields null rather than an empty list.
        if(API.filterJson(json))
        {
            return API.parseJson(json, NoticeMessageList.class);
        }
        return null;
    }

    /**
     * Delivered only while this fragment is registered on the bus; any MessageEvent triggers a
     * full refresh.
     */
    @Subscribe
    public void setMessageEvent(MessageEvent event)
    {
        refresh();
    }
}
