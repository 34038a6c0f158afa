/*
 * Shows a paged list of the user's coupons and lets each one be deleted. The base recycler
 * fragment drives loading with the URL, parameters and parser given here. The adapter reports a
 * tapped coupon to setOnClick, which asks for confirmation and then calls getDelete. Both a
 * successful delete and any CouponEvent received through the Otto subscription reload the list
 * through refresh.
 */
package cn.melvirio.xihihibusiness.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihibusiness.adapter.CouPonAdapter;
import cn.melvirio.xihihibusiness.base.BaseRecyclerFragment;
import cn.melvirio.xihihibusiness.bean.CouPonBean;
import cn.melvirio.xihihibusiness.event.CouponEvent;
import cn.melvirio.xihihibusiness.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 优惠券
 */

public class CouponFragment extends BaseRecyclerFragment<CouPonBean> implements CouPonAdapter.OnClickListCouPon
{
    @Override
    public RecyclerView.LayoutManager initLayoutManager()
    {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<CouPonBean, BaseViewHolder> initAdapter()
    {
        // Registers this fragment as the adapter's click callback, so that taps reach setOnClick
        // below.
        CouPonAdapter couPonAdapter = new CouPonAdapter(0, dataList);
        couPonAdapter.setOnClickListCouPon(this);
        return couPonAdapter;
    }

    @Override
    public String setUrl() {
        return API.listXhhCouponSys;
    }

    @Override
    public Map<String, String> setParams()
    {
        // The user id goes in as couponShopCenterId, and pageNo follows the base fragment's
        // pageindex, with ten items per page.
        Map<String, String> map = API.getUserTokenMap("couponShopCenterId", API.getUserId());
        map.put("pageNo", pageindex + "");
        map.put("pageSize", 10 + "");
        return map;
    }

    @Override
    public List<CouPonBean> filterResponse(String response) {
        return API.filterJson(response) ? API.parseJson(response, CouPonBean.class) : null;
    }

    /**
     * Reloads the list on any CouponEvent, whatever its type value.
     */
    @Subscribe
    public void setCouponEvent(CouponEvent couponEvent)
    {
         refresh();
    }

    /**
     * Asks whether to delete the coupon; only the confirm button acts, and the cancel callback
     * does nothing here.
     */
    @Override
    public void setOnClick(final CouPonBean ponBean)
    {
        DefaultHintDialog defaultHintDialog=new DefaultHintDialog(mActivity);
        defaultHintDialog.showHintDialog2("是否确认删除", new DefaultHintDialogListener() {
            @Override
            public void clickConfirmButton() {
                getDelete(ponBean.id);
            }

            @Override
            public void clickCancelButton() {

            }
        });
    }
    public void getDelete(String id){
      // Assumes the host activity implements IBaseView; otherwise this cast throws
      // ClassCastException. On success the list is refreshed so the deleted coupon drops out, and
      // errors are handled by VolleyErrorListener.
      IBaseView mView= (IBaseView) mActivity;
        Map<String, String> map = API.getUserTokenMap("id", id);
        ZmVolley.request(new ZmStringRequest(API.deleteXhhCouponSys,map,new VolleySuccessListener(mView,"优惠卷删除",3) {
            @Override
            public void onSuccessResponse(String response)
            {
                refresh();
            }
        }, new VolleyErrorListener(mView)));
    }
}
