/*
 * Collects text into one SpannableStringBuilder and remembers where the last appended segment
 * starts, so that colour and click spans cover only that segment. A caller starts with getBuilder,
 * chains append and style calls, and takes the text from create.
 */
package cn.melvirio.aframework.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text segment by segment. Each style call applies to the segment appended just
 * before it.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /** Start of the segment appended last. */
        private int start;

        private Builder(CharSequence text) {
            append(text);
        }

        public Builder append(CharSequence text) {
            // Start is recorded before appending, so it marks the first character of the new
            // segment, and a later span runs from there to the current length.
            start = builder.length();
            builder.append(text == null ? "" : text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            return span(clickSpan);
        }

        private Builder span(Object what) {
            // An empty last segment gets no span, because start equals the length; for example,
            // getBuilder("a").append(null) leaves start at 1 with length 1.
            if (builder.length() > start) {
                builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpannableStringBuilder create() {
            // This is the live builder, so further appends through this Builder also change the
            // returned text.
            return builder;
        }
    }
}
