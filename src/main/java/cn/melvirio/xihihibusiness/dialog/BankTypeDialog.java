/*
 * Bottom dialog with a single wheel for choosing a bank from a BankBean list. showBankDialog
 * stores the list, fills the wheel with each bean's bankName and resets the selection to the first
 * row. onChanged tracks the wheel position, and confirm passes the bean at that position to
 * BankTypeClickList. Wheel rows are built in list order, so the wheel index is also the list
 * index. showBankDialog uses the views created in initDialog.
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
import cn.melvirio.xihihibusiness.bean.BankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类: BankTypeDialog</br> 包：cn.melvirio.xihihibusiness.dialog</br> 描述: 银行列表</br>
 */
public class BankTypeDialog extends BaseDialog implements OnWheelChangedListener {

	private TextView tv_dialog_cancel, tv_dialog_affirm, tv_dialog_title;
	private WheelView dialog_wheel1;

	/**
	 * Index into both the wheel rows and the list; reset to 0 whenever the adapter is rebuilt.
	 */
	private int position1;
	public String endTime;
	private List<BankBean> list;
	public BankTypeDialog(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_bank_type, null);
		tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		tv_dialog_affirm = (TextView) view.findViewById(R.id.tv_dialog_affirm);
		dialog_wheel1 = (WheelView) view.findViewById(R.id.dialog_wheel1);
		tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
		dialog_wheel1.addChangingListener(this);
		tv_dialog_affirm.setOnClickListener(this);
		tv_dialog_cancel.setOnClickListener(this);
		// The inflated view is shown as a bottom-anchored dialog.
		return initBottomInputMethodDialog(view, context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_affirm:
			if (bankTypeClickList != null) {
				// an empty bank list has nothing to pick
				if (list != null && position1 >= 0 && position1 < list.size()) {
					bankTypeClickList.OnBankType(list.get(position1));
				}
				dismissDialog();
			}
			break;
		case R.id.tv_dialog_cancel:
			dismissDialog();
			break;
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.dialog_wheel1:
			// Only this wheel's id is recorded; the starting value comes from initAdapter.
			position1 = newValue;
			break;
		default:
			break;
		}
	}

	public void showBankDialog(String title, List<BankBean> list) {
		// Kept for the confirm handler, which indexes it with position1.
		this.list = list;
		initBankAdapter(list);
		tv_dialog_title.setText(title);
		showDialog();
	}

	private void initBankAdapter(List<BankBean> list) {
		List<String> objs = new ArrayList<>();
		// A null or empty list gives an empty wheel, so confirm then sends nothing.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				objs.add(list.get(i).bankName);
			}
		}
		// Index 1 selects which position field initAdapter resets.
		initAdapter(1, objs.toArray(new String[objs.size()]), dialog_wheel1);
	}

	private void initAdapter(int index, String[] items, WheelView mWheelView) {
		// Starts from an empty adapter, so a null or empty items array clears rows left by an
		// earlier call.
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, new String[] {});
		switch (index) {
		case 1:
			// Matches setCurrentItem(0) below; e.g. after the user picked row 3, another
			// showBankDialog starts again at row 0 with position1 = 0.
			position1 = 0;
			break;
		default:
			break;
		}
		if (items != null && items.length > 0) {
			adapter = new ArrayWheelAdapter<>(context, items);
		}
		mWheelView.setAdapter(adapter);
		mWheelView.setCurrentItem(0);
	}

    private BankTypeClickList bankTypeClickList;

    public void setBankTypeClickList(BankTypeClickList bankTypeClickList) {
		this.bankTypeClickList = bankTypeClickList;
	}

	/**
	 * Receives the chosen BankBean when confirm is pressed with a valid position.
	 */
	public interface BankTypeClickList {
        void OnBankType(BankBean bankBean);
    }
}
