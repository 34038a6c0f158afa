/*
 * Inflates a fixed title-bar layout and lets a Builder choose which of its parts appear. The title
 * is always set, while the back controls and the menu stay hidden unless the builder was given a
 * back image or menu text. The Builder collects the settings, and create applies them to a new bar
 * each time, so one builder can make several bars.
 */
package cn.melvirio.aframework.titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.xihihibusiness.R;

/**
 * A title bar with a centred title, an optional back image on the left that finishes the activity
 * and an optional text menu on the right. Built with DefaultTitlebar.Builder.
 */
public class DefaultTitlebar extends BaseTitlebar {

    private DefaultTitlebar(Activity activity) {
        super(activity);
        inflate(activity, R.layout.af_titlebar, this);
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        private int backImage;
        private String menuText;
        private OnClickMenuListener menuListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBackImage(int backImage) {
            this.backImage = backImage;
            return this;
        }

        public Builder setMenuText(String menuText) {
            this.menuText = menuText;
            return this;
        }

        public Builder setMenuListener(OnClickMenuListener menuListener) {
            this.menuListener = menuListener;
            return this;
        }

        public DefaultTitlebar create() {
            DefaultTitlebar bar = new DefaultTitlebar(activity);
            ((TextView) bar.findViewById(R.id.af_tv_titlebar_title)).setText(title);
            // Zero means no back image was set. Any other resource id shows both the back image
            // and the back text view, but only the image finishes the activity when clicked.
            if (backImage != 0) {
                ImageView back = (ImageView) bar.findViewById(R.id.af_iv_titlebar_back);
                back.setImageResource(backImage);
                back.setVisibility(View.VISIBLE);
                bar.findViewById(R.id.af_tv_titlebar_back).setVisibility(View.VISIBLE);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
            }
            if (menuText != null) {
                TextView menu = (TextView) bar.findViewById(R.id.af_tv_titlebar_menu);
                menu.setText(menuText);
                menu.setVisibility(View.VISIBLE);
                menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read from the builder at click time, so a later
                        // setMenuListener on the same builder changes what this bar's menu calls,
                        // and a null listener makes the click do nothing.
                        if (menuListener != null) {
                            menuListener.onClickMenu(v);
                        }
                    }
                });
            }
            return bar;
        }
    }
}
