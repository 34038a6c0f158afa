/*
 * Lists the shop's orders ten per page through the shared recycler base, narrowed by the tab's
 * status, and handles the button on each row. For most order states that button offers to phone
 * the order's contact after a confirm dialog.
 */
package cn.melvirio.xihihibusiness.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihibusiness.adapter.UserOrderListAdapter;
import cn.melvirio.xihihibusiness.base.BaseRecyclerFragment;
import cn.melvirio.xihihibusiness.bean.UserOrderList;
import cn.melvirio.xihihibusiness.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Orders for one tab. The tab number given to the constructor selects the server status filter; it
 * is kept in the arguments, so a fragment the system recreates keeps its tab.
 */
public class UserOrderListFragment extends BaseRecyclerFragment<UserOrderList> implements UserOrderListAdapter.OnClickListRed {

	private DefaultHintDialog defaultHintDialog;

	public UserOrderListFragment() {
	}

	@SuppressLint("ValidFragment")
	public UserOrderListFragment(int status) {
		Bundle arguments = new Bundle();
		arguments.putInt("status", status);
		setArguments(arguments);
	}

	@Override
	public RecyclerView.LayoutManager initLayoutManager() {
		return new LinearLayoutManager(mActivity);
	}

	private UserOrderListAdapter mAdapter;

	@Override
	public BaseQuickAdapter<UserOrderList, BaseViewHolder> initAdapter() {
		// Kept in mAdapter as well as returned; this fragment receives the adapter's row button
		// taps through OnClickRed.
		mAdapter = new UserOrderListAdapter(0, dataList);
		mAdapter.setOnClickListRed(this);
		return mAdapter;
	}
	@Override
	public String setUrl() {
		return API.listXhhShopOrder;
	}

	@Override
	public Map<String, String> setParams() {
		Map<String, String> params = API.getUserTokenMap();
		params.put("shopCenterId", API.getUserId());
		// Missing arguments count as tab 0. Tabs 1 to 4 map to shopOrderStatus "0", "1", "2" and
		// "5"; for example, tab 4 sends "5". Tab 0 or any other number sends no shopOrderStatus at
		// all.
		int status = getArguments() == null ? 0 : getArguments().getInt("status");
		switch (status) {// 按标签筛选订单状态
			case 1:
				params.put("shopOrderStatus", "0");
				break;
			case 2:
				params.put("shopOrderStatus", "1");
				break;
			case 3:
				params.put("shopOrderStatus", "2");
				break;
			case 4:
				params.put("shopOrderStatus", "5");
				break;
		}

		// pageNo follows the base's pageindex, and pageSize is fixed at 10.
		params.put("pageNo", String.valueOf(pageindex));
		params.put("pageSize", "10");
		return params;
	}

	@Override
	public List<UserOrderList> filterResponse(String response) {
		return API.filterJson(response) ? API.parseJson(response, UserOrderList.class) : null;
	}

	@Override
	public void OnClickRed(UserOrderList userOrderList) {

		// States "0", "1", "2", "4" and "5" ask for confirmation and then dial contactPhone; "3"
		// passes the order id to getDelete; any other value does nothing.
		switch (userOrderList.shopOrderStatus){
			case "0":
			case "1":
			case "2":
			case "4":
			case "5":
				new DefaultHintDialog(mActivity).showHintDialog2("是否拨打电话",userOrderList.contactPhone, new DefaultHintDialogListener() {
					@Override
					public void clickConfirmButton() {
						AtyUtils.callPhone((AfActivity) mActivity, userOrderList.contactPhone);
					}

					@Override
					public void clickCancelButton() {

					}
				});
				break;
			case "3":
				getDelete(userOrderList.id);
				break;
			default:
				break;
		}
	}


	private void getDelete(String orderId){
	}

}
