package cn.melvirio.xihihibusiness.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.xihihibusiness.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * Paged list with pull to refresh and load more. Each page is one POST of setParams() to setUrl();
 * filterResponse turns the answer into the page's items (null = rejected). Page 1 replaces the
 * list, later pages are appended, and a page shorter than PAGE_SIZE ends loading more.
 */
public abstract class BaseRecyclerFragment<T> extends BaseFragment<BasePresenter>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Every subclass sends pageSize 10.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The adapter is built on this list and keeps it (some adapters hold it too), so it is only
     * changed in place.
     */
    protected List<T> dataList = new ArrayList<>();
    protected int pageindex = 1;
    /**
     * Header container above the list, filled by initTopView.
     */
    protected LinearLayout topLayout;
    private SwipeRefreshLayout srl_base;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    public abstract RecyclerView.LayoutManager initLayoutManager();

    public abstract BaseQuickAdapter<T, BaseViewHolder> initAdapter();

    public abstract String setUrl();

    public abstract Map<String, String> setParams();

    public abstract List<T> filterResponse(String response);

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_recycler, container, false);
    }

    @Override
    public void initView(View view) {
        topLayout = (LinearLayout) view.findViewById(R.id.ll_base_top);
        srl_base = (SwipeRefreshLayout) view.findViewById(R.id.srl_base);
        srl_base.setOnRefreshListener(this);
        RecyclerView rv_base = (RecyclerView) view.findViewById(R.id.rv_base);
        rv_base.setLayoutManager(initLayoutManager());
        mAdapter = initAdapter();
        rv_base.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, rv_base);
    }

    /**
     * Builds the header, then loads the first page.
     */
    @Override
    public void initData() {
        initTopView();
        refresh();
    }

    public void initTopView() {
    }

    public void refresh() {
        pageindex = 1;
        request();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        pageindex++;
        request();
    }

    private void request() {
        ZmVolley.request(new ZmStringRequest(setUrl(), setParams(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                srl_base.setRefreshing(false);
                List<T> list = filterResponse(response);
                if (list == null) {
                    loadFailed();
                    return;
                }
                if (pageindex == 1) {
                    dataList.clear();
                    dataList.addAll(list);
                    mAdapter.setNewData(dataList);
                } else {
                    mAdapter.addData(list);
                }
                if (list.size() < PAGE_SIZE) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        }, new VolleyErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                srl_base.setRefreshing(false);
                loadFailed();
            }
        }), getRequestTag());
    }

    /**
     * A failed page is asked for again by the next load more.
     */
    private void loadFailed() {
        if (pageindex > 1) {
            pageindex--;
        }
        mAdapter.loadMoreComplete();
    }
}
