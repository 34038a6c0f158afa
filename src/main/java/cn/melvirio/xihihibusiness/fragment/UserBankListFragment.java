/*
 * Lists the shop's bank cards ten per page through the shared recycler base, which calls setUrl,
 * setParams and filterResponse. A tap on a card either hands it back to the calling screen or
 * opens its details.
 */
package cn.melvirio.xihihibusiness.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.xihihibusiness.activity.BankDetailsActivity;
import cn.melvirio.xihihibusiness.adapter.UserBankAdapter;
import cn.melvirio.xihihibusiness.base.BaseRecyclerFragment;
import cn.melvirio.xihihibusiness.bean.UserBankListBean;
import cn.melvirio.xihihibusiness.event.UserBankEvent;
import cn.melvirio.xihihibusiness.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

/**
 * Pages through the shop's bank cards. The mode given to the constructor is kept in the arguments,
 * so a fragment the system recreates keeps it; lint's ValidFragment check still flags the
 * constructor, hence the suppression.
 */
@SuppressLint("ValidFragment")
public class UserBankListFragment extends BaseRecyclerFragment<UserBankListBean> implements
		UserBankAdapter.OnClickBankListement {

	public UserBankListFragment() {
	}

	/**
	 * true 选择银行卡后返回
	 * false 进入银行卡详情
	 */
	public UserBankListFragment(boolean isReturn) {
		Bundle arguments = new Bundle();
		arguments.putBoolean("isReturn", isReturn);
		setArguments(arguments);
	}

	@Override
	public RecyclerView.LayoutManager initLayoutManager() {
		return new LinearLayoutManager(mActivity);
	}

	@Override
	public BaseQuickAdapter<UserBankListBean, BaseViewHolder> initAdapter() {
		UserBankAdapter adapter = new UserBankAdapter(0, dataList);
		adapter.setOnClickBankListement(this);
		return adapter;
	}

	@Override
	public String setUrl() {
		return API.listXhhShopCenterCards;
	}

	@Override
	public Map<String, String> setParams() {
		// The user token map with shopCenterId set to the user id, plus pageNo from the base's
		// pageindex; pageSize is fixed at 10.
		Map<String, String> params = API.getUserTokenMap("shopCenterId", API.getUserId());
		params.put("pageNo", String.valueOf(pageindex));
		params.put("pageSize", "10");
		return params;
	}

	@Override
	public List<UserBankListBean> filterResponse(String response) {
		// A response that filterJson rejects yields null instead of a list.
		return API.filterJson(response) ? API.parseJson(response, UserBankListBean.class) : null;
	}

	@Subscribe
	public void setUserBankEvent(UserBankEvent event) {
		// Any UserBankEvent, whatever it holds, reloads the list through refresh.
		refresh();
	}

	@Override
	public void Onclick(UserBankListBean bank) {
		// With isReturn true, the card goes back as extra "bank" with RESULT_OK and the host
		// activity closes; otherwise the details screen receives it as extra "user".
		if (getArguments().getBoolean("isReturn")){//选择银行卡   然后关闭
			getActivity().setResult(Activity.RESULT_OK,new Intent().putExtra("bank",bank));
			getActivity().finish();
		}else {//进入详情页
			startActivity(new Intent(mActivity, BankDetailsActivity.class).putExtra("user",bank));
		}
	}
}
