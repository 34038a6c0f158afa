package cn.melvirio.aframework.widget.wheel.adapter;

/**
 * Items shown by a WheelView.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
