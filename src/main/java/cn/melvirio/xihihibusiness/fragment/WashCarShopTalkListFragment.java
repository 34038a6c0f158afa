/*
 * Shows the shop's order reviews ten per page through the shared recycler base, under a header row
 * of five stars. The star count given to the constructor only decides how many of those stars are
 * filled; it is not sent with the request. initTopView builds the header again each time it runs
 * and replaces any earlier one in topLayout.
 */
package cn.melvirio.xihihibusiness.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.adapter.WashCarShopTalkListAdapter;
import cn.melvirio.xihihibusiness.base.BaseRecyclerFragment;
import cn.melvirio.xihihibusiness.bean.WashCarShopTalkList;
import cn.melvirio.xihihibusiness.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Lint's ValidFragment check flags a fragment whose only constructor takes arguments, hence the
 * suppression.
 */
@SuppressLint("ValidFragment")
public class WashCarShopTalkListFragment extends BaseRecyclerFragment<WashCarShopTalkList> {

	private TextView tv_wash_car;
	private ImageView iv_star1, iv_star2, iv_star3, iv_star4, iv_star5;

	/**
	 * Number of filled stars, 1 to 5; 0, negative values and values above 5 leave every star as
	 * the layout draws it.
	 */
	int star;

	public WashCarShopTalkListFragment(int star) {
		this.star = star;
	}

	@Override
	public RecyclerView.LayoutManager initLayoutManager() {
		return new LinearLayoutManager(mActivity);
	}

	@Override
	public BaseQuickAdapter<WashCarShopTalkList, BaseViewHolder> initAdapter() {
		return new WashCarShopTalkListAdapter(0, dataList);
	}

	@Override
	public String setUrl() {
		return API.evaluateListXhhShopOrder;
	}

	@Override
	public Map<String, String> setParams() {
		// The request holds only the token, shopCenterId and paging; pageSize is fixed at 10, and
		// star plays no part.
		Map<String, String> params = API.getUserTokenMap("shopCenterId", API.getUserId());
		params.put("pageNo", String.valueOf(pageindex));
		params.put("pageSize", "10");
		return params;
	}

	@Override
	public List<WashCarShopTalkList> filterResponse(String response) {
		// Yields null when filterJson rejects the response.
		return API.filterJson(response) ? API.parseJson(response, WashCarShopTalkList.class) : null;
	}

	/**
	 * The header now in topLayout; null until initTopView first runs.
	 */
	private View topView;

	@Override
	public void initTopView() {
		// 先移除旧的头部，再重新添加
		if (topView != null) {
			topLayout.removeView(topView);
			topView = null;
		}
		// A fresh header is inflated each time, so the star views start from the layout's images
		// before star is applied.
		topView = View.inflate(mActivity, R.layout.fragment_wash_car_shop_talk_list_top, null);
		tv_wash_car = (TextView) topView.findViewById(R.id.tv_wash_car);
		iv_star1 = (ImageView) topView.findViewById(R.id.iv_star1);
		iv_star2 = (ImageView) topView.findViewById(R.id.iv_star2);
		iv_star3 = (ImageView) topView.findViewById(R.id.iv_star3);
		iv_star4 = (ImageView) topView.findViewById(R.id.iv_star4);
		iv_star5 = (ImageView) topView.findViewById(R.id.iv_star5);

		// Stars fill from the left: star 3 sets iv_star1 to iv_star3 to the filled image and
		// leaves iv_star4 and iv_star5 unchanged.
		switch (star) {
			case 1:
				iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
				break;
			case 2:
				iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
				iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
				break;
			case 3:
				iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
				iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
				iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
				break;
			case 4:
				iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
				iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
				iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
				iv_star4.setImageResource(R.drawable.evaluate_star_levei_yes);
				break;
			case 5:
				iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
				iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
				iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
				iv_star4.setImageResource(R.drawable.evaluate_star_levei_yes);
				iv_star5.setImageResource(R.drawable.evaluate_star_levei_yes);
				break;
		}
		topLayout.addView(topView);
	}
}
