/*
 * Lets the user pick a start and an end time from two wheels of half-hour labels in a bottom
 * dialog, and hands both labels to a listener on confirm. initDialog builds the 48 labels, gives
 * each wheel an adapter over them and registers this class as the change listener of both wheels.
 * onChanged records each wheel's index, and onClick uses those indexes to pick from times.
 * tv_dialog_title is only assigned in initDialog, so showDialog(title) relies on that having run
 * first.
 */
package cn.melvirio.xihihibusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.aframework.widget.wheel.adapter.ArrayWheelAdapter;
import cn.melvirio.aframework.widget.wheel.listener.OnWheelChangedListener;
import cn.melvirio.xihihibusiness.R;

/**
 * 类: ShopTimeDialog</br> 包：cn.melvirio.xihihibusiness.dialog</br> 描述: 营业时间</br>
 */
public class ShopTimeDialog extends BaseDialog implements OnWheelChangedListener {

	private TextView tv_dialog_title;
	private WheelView dialog_wheel1, dialog_wheel2;
	/**
	 * "00:00", "00:30" ... "23:30". The wheels start at the first item.
	 */
	private String[] times;
	/**
	 * Indexes into times for the start and end wheels. Both begin at 0, so a wheel the user never
	 * turns gives "00:00" on confirm.
	 */
	private int position1, position2;

	public ShopTimeDialog(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_time, null);
		tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
		dialog_wheel1 = (WheelView) view.findViewById(R.id.dialog_wheel1);
		dialog_wheel2 = (WheelView) view.findViewById(R.id.dialog_wheel2);
		view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
		view.findViewById(R.id.tv_dialog_affirm).setOnClickListener(this);
		times = new String[48];
		for (int i = 0; i < times.length; i++) {
			// i / 2 is the hour, and an odd i adds 30 minutes: i = 3 gives "01:30" and i = 47
			// gives "23:30".
			times[i] = String.format("%02d:%s", i / 2, i % 2 == 0 ? "00" : "30");
		}
		dialog_wheel1.setAdapter(new ArrayWheelAdapter<>(context, times));
		dialog_wheel2.setAdapter(new ArrayWheelAdapter<>(context, times));
		dialog_wheel1.addChangingListener(this);
		dialog_wheel2.addChangingListener(this);
		return initBottomInputMethodDialog(view, context);
	}

	public void showDialog(String title) {
		tv_dialog_title.setText(title);
		showDialog();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Any wheel other than dialog_wheel1 counts as the end wheel. Only the two wheels
		// registered in initDialog call this.
		if (wheel.getId() == R.id.dialog_wheel1) {
			position1 = newValue;
		} else {
			position2 = newValue;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_dialog_affirm:
				if (timeOnClickLise != null) {
					// The listener runs before the dialog closes. With no listener set, confirm
					// only closes the dialog.
					timeOnClickLise.setOnClick(times[position1], times[position2]);
				}
				dismissDialog();
				break;
			case R.id.tv_dialog_cancel:
				dismissDialog();
				break;
		}
	}

	private TimeOnClickLise timeOnClickLise;

	public void setTimeOnClickLise(TimeOnClickLise timeOnClickLise) {
		this.timeOnClickLise = timeOnClickLise;
	}

	public interface TimeOnClickLise {
		void setOnClick(String startTime, String endTime);
	}
}
