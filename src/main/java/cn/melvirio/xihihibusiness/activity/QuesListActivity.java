/*
 * Shows a back-arrow titlebar and places a QuestionListFragment into fl_fragment. All loading and
 * display of the question list happens inside that fragment.
 */
package cn.melvirio.xihihibusiness.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.fragment.QuestionListFragment;

public class QuesListActivity extends BaseActivity {

	private QuestionListFragment fragment;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black)
				.setTitle("常见问题").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
	}

	@Override
	public void initData() {
		fragment = new QuestionListFragment();
		mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
	}
}
