/*
 * Paged list of the shop's services, with a header for adding a service and a delete action on
 * each item. BaseRecyclerFragment loads pages from the supplied endpoint and parameters, and
 * filterResponse shows or hides the header according to the parsed result. A delete from the
 * adapter sends a Volley request and refreshes on success, and a ServiceEvent on the bus refreshes
 * as well.
 */
package cn.melvirio.xihihibusiness.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.activity.AddSerivceManagementActivity;
import cn.melvirio.xihihibusiness.adapter.SerivceManagementAdapter;
import cn.melvirio.xihihibusiness.base.BaseRecyclerFragment;
import cn.melvirio.xihihibusiness.bean.ServiceManagementBean;
import cn.melvirio.xihihibusiness.event.ServiceEvent;
import cn.melvirio.xihihibusiness.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class ServiceManagementFragment extends BaseRecyclerFragment<ServiceManagementBean> implements SerivceManagementAdapter.DeleteSerivec, View.OnClickListener {
    /**
     * Set by initTopView and read by filterResponse, so initTopView must run before any response
     * is parsed.
     */
    View topView;
    private LinearLayout ll_serivce;

    private ImageView iv_serivce_add;

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public void initTopView() {
        // Removing the previous header first keeps repeated calls from stacking several headers in
        // topLayout.
        if (topView != null)
            topLayout.removeView(topView);
        topView = LayoutInflater.from(mActivity).inflate(R.layout.topview_add_serivce, null);
        iv_serivce_add = (ImageView) topView.findViewById(R.id.iv_serivce_add);
        ll_serivce = (LinearLayout) topView.findViewById(R.id.ll_serivce);
        ll_serivce.setOnClickListener(this);
        topLayout.addView(topView);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public BaseQuickAdapter<ServiceManagementBean, BaseViewHolder> initAdapter() {

        SerivceManagementAdapter adapter = new SerivceManagementAdapter(0, dataList);
        // Routes the adapter's delete taps to OnClick in this fragment.
        adapter.setDeleteSerivec(this);
        return adapter;
    }

    @Override
    public String setUrl() {
        return API.pageXhhShopService;
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = API.getUserTokenMap("shopCenterId", API.getUserId());
        map.put("pageNo", pageindex + "");
        map.put("pageSize", "10");
        return map;
    }

    @Override
    public List<ServiceManagementBean> filterResponse(String json) {
        if (API.filterJson(json)) {
            List<ServiceManagementBean> managementBeens = API.parseJson(json, ServiceManagementBean.class);
            // The "add service" header is only shown while the list is empty
            if (managementBeens.size() > 0) {
                topView.setVisibility(View.GONE);
            } else {
                topView.setVisibility(View.VISIBLE);
            }
            return managementBeens;
        }
        return null;
    }

    @Override
    public void OnClick(ServiceManagementBean managementBean) {

        // The item's id goes straight to the delete request.
        getDelete(managementBean.id);
    }

    private void getDelete(String id) {
        // The host activity must implement IBaseView, or this cast throws ClassCastException.
        IBaseView mView = (IBaseView) mActivity;
        Map<String, String> map = API.getUserTokenMap("id", id);
        ZmVolley.request(new ZmStringRequest(API.deleteXhhShopService, map,
                new VolleySuccessListener(mView, "删除服务", 3) {
            @Override
            public void onSuccessResponse(String response) {
                refresh();
            }
        }, new VolleyErrorListener(mView)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The only click handled here; other ids fall through with no action.
            case R.id.ll_serivce:
                startActivity(new Intent(mActivity, AddSerivceManagementActivity.class));
                break;
        }

    }

    /**
     * Any ServiceEvent posted on the bus reloads the list while this fragment is registered.
     */
    @Subscribe
    public void setServiceEvent(ServiceEvent event)
    {
        refresh();
    }
}
