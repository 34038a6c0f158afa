// Stand-in for EaseUI's EaseTitleBar: a bar showing a centred title.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class EaseTitleBar extends FrameLayout {

    private final TextView titleView;

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.ease_title_bar_bg);
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.ease_title_bar_text));
        titleView.setTextSize(18);
        // Only a title; EaseUI's bar also has left and right image buttons.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
