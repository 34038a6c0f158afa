/*
 * Collects a feedback title, a description and optional photos, then hands the two texts to the
 * presenter for submission. The presenter is attached to this screen in onAttachView and reports
 * back through the FeedBackView callback. initData finds the views, wires the submit button and
 * gives the photo grid an image loader. Picked photos come back through onActivityResult under
 * request code 11, the same number the loader returns from getRequestCode. When the presenter
 * calls getFeedBanckMessage, a ThirdEvent(1) is posted on the bus and the screen closes.
 */
package cn.melvirio.xihihibusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.app.MyApplication;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.event.ThirdEvent;
import cn.melvirio.xihihibusiness.presenter.FeedBackPresenter;
import cn.melvirio.xihihibusiness.view.FeedBackView;

import java.util.ArrayList;

import zm.bus.event.BusProvider;

public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements View.OnClickListener,FeedBackView{

	private EditText et_teed_title;
	private EditText et_feed_context;
	private TextView tv_feed_ok;
	private PhotoPickerGridView mPhotoPickerGridView;
	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
		        .setBackImage(R.drawable.back_black).setTitle("意见反馈").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_feed_back);
	}
	@Override
	public FeedBackPresenter initPresenter() {
		return new FeedBackPresenter();
	}
	@Override
	public void onAttachView() {
		super.onAttachView();
		// Registering this activity lets the presenter call getFeedBanckMessage once the feedback
		// has been sent.
		mPresenter.onAttach(this);
	}

	@Override
	public void initData() {
		et_teed_title = (EditText) findViewById(R.id.et_teed_title);
		et_feed_context = (EditText) findViewById(R.id.et_feed_context);
		mPhotoPickerGridView = (PhotoPickerGridView) findViewById(R.id.mPhotoPickerGridView);
		tv_feed_ok = (TextView) findViewById(R.id.tv_feed_ok);
		tv_feed_ok.setOnClickListener(this);
		
		mPhotoPickerGridView = (PhotoPickerGridView) findViewById(R.id.mPhotoPickerGridView);
		// Thumbnails are drawn by the application-wide MyApplication.imageLoader. The request code
		// returned here must equal the case value in onActivityResult, or selected photos are
		// never added to the grid.
		mPhotoPickerGridView.setImageLoader(new PhotoPickerGridView.DefaultPhotoPickerImageLoader() {

			@Override
			public void loadImage(String path, ImageView iv) {
				MyApplication.imageLoader.loadImage(path,iv);
			}

			@Override
			public int getRequestCode() {
				return 11;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_feed_ok:
			String title = et_teed_title.getText().toString();
			String context = et_feed_context.getText().toString();
			// Title is checked before the description, so only the first missing field is
			// reported. TextUtils.isEmpty rejects only "", so a title of "  " passes.
			if (TextUtils.isEmpty(title)) {
				Toast.makeText(mActivity,"请输入标题",Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(context)) {
				Toast.makeText(mActivity,"请输入问题详情",Toast.LENGTH_SHORT).show();
				return;
			}
			mPresenter.setFeedBankMessage(title,context);
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker (any result other than RESULT_OK) or a missing Intent leaves the grid
		// unchanged.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case 11:
				// The picker returns the chosen image paths under the "select_result" extra;
				// addPhotos appends them to the grid.
				ArrayList<String> photos = data.getStringArrayListExtra("select_result");
				for (String string : photos) {
				}
				mPhotoPickerGridView.addPhotos(photos);
				break;
			}
			
		}
	}

	/**
	 * Called by the presenter after a successful submission; bus subscribers receive ThirdEvent(1)
	 * before this screen finishes.
	 */
	@Override
	public void getFeedBanckMessage() {
		BusProvider.getInstance().post(new ThirdEvent(1));
		finish();
	}
}
