/*
 * Draws a vertical text wheel from a WheelViewAdapter and turns touch gestures into a pixel
 * offset. Drags and fling frames both go through doScroll, which folds whole item heights of
 * offset into currentItem, stops at the first and last item, and notifies changingListeners
 * through changeItem. onDraw places each row from currentItem and scrollOffset. A fling runs as
 * flingStep, reposted on each animation frame until the Scroller ends or an end item blocks it;
 * justify then zeroes the offset.
 */
package cn.melvirio.aframework.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import cn.melvirio.aframework.widget.wheel.adapter.WheelViewAdapter;
import cn.melvirio.aframework.widget.wheel.listener.OnWheelChangedListener;

/**
 * A vertical wheel of text items. The current item sits between the two lines in the middle with
 * its neighbours above and below; dragging or flinging turns the wheel, a tap on a neighbour
 * turns it to that item. The changing listeners hear every change of the current item.
 */
public class WheelView extends View {

    /**
     * This is the number of rows the measured height holds; onDraw also draws one extra row on
     * each side.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int COLOR_CURRENT = 0xFF333333;
    private static final int COLOR_OTHER = 0xFF999999;
    private static final int COLOR_LINE = 0xFFDDDDDD;

    private WheelViewAdapter adapter;
    private int currentItem;
    /** Pixels the items are moved down from their rest place; within half an item. */
    private float scrollOffset;
    /**
     * changeItem iterates over a copy of this list, so a listener may add listeners while it is
     * being notified.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private int itemHeight;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * This is the Scroller's position at the previous fling frame; the Scroller reports total
     * distance from 0, so doScroll is given the difference.
     */
    private int lastFlingY;

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the Scroller is finished, including after a
            // forceFinished elsewhere; the wheel then only settles.
            if (!scroller.computeScrollOffset()) {
                justify();
                return;
            }
            int y = scroller.getCurrY();
            boolean free = doScroll(y - lastFlingY);
            lastFlingY = y;
            // Stopping as soon as doScroll reports a blocked move keeps the rest of the fling from
            // pressing against the end item.
            if (free && !scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                scroller.forceFinished(true);
                justify();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        // The line width is a sixteenth of the text size, but at least one pixel.
        linePaint.setStrokeWidth(Math.max(1, textSize / 16));
        // The row height is 2.4 times the text size; for example, 36px text gives (int) 86.4 =
        // 86px rows.
        itemHeight = (int) (textSize * 2.4f);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old position minus the new one, so it is negated: dragging down
                // gives a positive dy and moves the items down.
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastFlingY = 0;
                // The fling starts at 0 with very wide bounds, so only the distance travelled
                // matters; the wheel's own end checks in doScroll stop it.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -1000000, 1000000);
                postOnAnimation(flingStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // This counts the rows from the centre to the tap, rounded. With 86px rows in a
                // 430px view, a tap at y 300 gives round(85 / 86) = 1, which is the item below the
                // current one.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                if (rows != 0) {
                    setCurrentItem(currentItem + rows);
                }
                return true;
            }
        });
    }

    public void setAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollOffset = 0;
        // The old current item is kept if it fits the new items; with no items, count - 1 is -1
        // and the clamp gives 0.
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** Moves to the item (kept within the items); the listeners hear it when it changes. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // After forceFinished, a pending flingStep frame finds the Scroller done and only settles,
        // instead of moving away from the item just set.
        scroller.forceFinished(true);
        scrollOffset = 0;
        changeItem(Math.max(0, Math.min(index, count - 1)));
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeItem(int newItem) {
        int old = currentItem;
        if (newItem == old) {
            return;
        }
        currentItem = newItem;
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
            l.onChanged(this, old, newItem);
        }
    }

    /**
     * Moves the items by dy pixels; the item nearest the middle becomes current. Returns false
     * when the first or last item stopped the move.
     */
    private boolean doScroll(float dy) {
        int count = getItemsCount();
        if (count == 0) {
            return false;
        }
        // For example, with 86px rows, currentItem 3, scrollOffset 30 and dy 20: offset 50 rounds
        // to shift 1, item becomes 2, and offset becomes 50 - 86 = -36, which stays within half an
        // item.
        float offset = scrollOffset + dy;
        int shift = Math.round(offset / itemHeight);
        int item = currentItem - shift;
        offset -= shift * itemHeight;
        boolean free = true;
        // At item 0 the offset may only be negative; a positive offset or an index below 0 pins
        // the wheel to item 0 with no offset and reports the stop. The last item mirrors this.
        if (item <= 0 && (item < 0 || offset > 0)) {
            item = 0;
            offset = 0;
            free = false;
        } else if (item >= count - 1 && (item > count - 1 || offset < 0)) {
            item = count - 1;
            offset = 0;
            free = false;
        }
        // The offset is stored before changeItem, so listeners see the wheel already in its new
        // place.
        scrollOffset = offset;
        changeItem(item);
        invalidate();
        return free;
    }

    /** Puts the current item back to rest in the middle. */
    private void justify() {
        scrollOffset = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a disabled or empty wheel leaves the touch to the views behind it.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any fling and drops its queued frame. The parent is asked not to
            // intercept, so a scrolling container does not take the vertical drag.
            scroller.forceFinished(true);
            removeCallbacks(flingStep);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The wheel settles on lift only if this gesture started no fling; otherwise flingStep
        // settles when the fling ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            CharSequence text = adapter.getItemText(i);
            if (text != null) {
                textWidth = Math.max(textWidth, textPaint.measureText(text, 0, text.length()));
            }
        }
        // The width fits the widest item text plus one row height; resolveSize lets an exact or
        // maximum size from the parent win.
        int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = getItemsCount();
        float avail = getWidth() - getPaddingLeft() - getPaddingRight();
        // half is 3, so seven rows are tried, one beyond the visible five on each side, so a row
        // sliding in during a scroll is already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            CharSequence text = i < 0 || i >= count ? null : adapter.getItemText(i);
            if (text == null) {
                continue;
            }
            float y = centerY + (i - currentItem) * itemHeight + scrollOffset;
            // rows is the distance from the centre in row heights. Under half a row gets the
            // current colour, and alpha drops 0.3 per row down to a floor of 0.2; at 2 rows it is
            // (int) (255 * 0.4) = 102.
            float rows = Math.abs(y - centerY) / itemHeight;
            textPaint.setColor(rows < 0.5f ? COLOR_CURRENT : COLOR_OTHER);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - rows * 0.3f)));
            String shown = TextUtils.ellipsize(text, textPaint, avail, TextUtils.TruncateAt.END).toString();
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs
            // vertically on y.
            canvas.drawText(shown, centerX, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
