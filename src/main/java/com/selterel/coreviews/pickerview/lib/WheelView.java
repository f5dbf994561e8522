/*
 * Draws a vertical wheel of adapter items and turns touch into a scroll offset that always comes
 * to rest on a whole item. The position is kept as initPosition plus totalScrollY in pixels.
 * getCurrentItem and onDraw both derive the middle item from that same sum, wrapping the index
 * when looping and clamping it when not. A tap or a released drag calls smoothScroll, and a fling
 * calls scrollBy. Both start a task on one shared timer thread, and any new touch, new current
 * item or detach cancels the running task first.
 */
package com.selterel.coreviews.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.selterel.coreviews.pickerview.adapter.WheelAdapter;
import com.selterel.coreviews.pickerview.listener.OnItemSelectedListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of text items: drag or fling it, and it settles with one item in the middle. The scroll
 * state is totalScrollY, counted from initPosition; the timer tasks of this package move it and the
 * MessageHandler redraws and reports the selection.
 */
public class WheelView extends View {

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    public enum DividerType {
        FILL, WRAP
    }

    /**
     * Rows the measured height asks for; onDraw also draws one extra row above and below for rows
     * cut by the edges.
     */
    private static final int ITEMS_VISIBLE = 7;

    /**
     * Created in the constructor as a MessageHandler bound to this wheel.
     */
    Handler handler;
    OnItemSelectedListener onItemSelectedListener;
    boolean isLoop = true;
    float itemHeight;
    /**
     * Index that sits in the middle when totalScrollY is 0; setCurrentItem and setAdapter move the
     * position here and reset the scroll.
     */
    int initPosition;
    /**
     * Pixels scrolled from initPosition; positive values move towards higher indices.
     */
    float totalScrollY;

    private final GestureDetector gestureDetector;
    /** One timer thread for all wheels: their scroll steps are short. */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "WheelView");
                    t.setDaemon(true);
                    return t;
                }
            });
    /**
     * The one scroll task this wheel has running, or null once cancelFuture has cleared it.
     */
    private ScheduledFuture<?> future;
    private WheelAdapter adapter;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label;
    private boolean centerLabel = true;
    private boolean dividerVisible = true;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;
    /**
     * Last raw touch y during a drag. For a tap it is replaced by the view-local y that
     * smoothScroll measures from the middle.
     */
    private float previousY;
    private long downTime;
    /**
     * Set once any move changes y, so the release counts as a drag and not a tap.
     */
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        setTextSize(18);
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setColor(0xFF2A2A2A);
        paintDivider.setColor(0xFFD5D5D5);
        paintDivider.setStrokeWidth(Math.max(1f, density));
        measureItemHeight();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts at index 0 with no scroll, and requestLayout lets the measured size
        // follow.
        totalScrollY = 0;
        initPosition = 0;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public final void setCurrentItem(int currentItem) {
        // Stops a running scroll so it can't shift the new position afterwards.
        cancelFuture();
        int count = getItemsCount();
        // Clamps to the list: with 5 items, 9 gives 4 and -1 gives 0; with no items it is 0.
        initPosition = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        totalScrollY = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Rounds to the nearest item. Example: count 10, initPosition 1, itemHeight 50 and
        // totalScrollY -150 give position -2. That wraps to 8 when looping and clamps to 0
        // otherwise.
        int position = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            return ((position % count) + count) % count;
        }
        return Math.max(0, Math.min(position, count - 1));
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    /** The text size in sp. */
    public final void setTextSize(float size) {
        // Sizes of zero or less are ignored. Otherwise the size is converted to px with the font
        // scale and the row height is measured again.
        if (size > 0) {
            float px = size * getResources().getDisplayMetrics().scaledDensity;
            paintOuter.setTextSize(px);
            paintCenter.setTextSize(px);
            measureItemHeight();
        }
    }

    public final void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
    }

    public final void setTypeface(Typeface typeface) {
        paintOuter.setTypeface(typeface);
        paintCenter.setTypeface(typeface);
    }

    public final void setTextColorOut(int color) {
        // A colour of 0 leaves the current one as it is; the two setters below follow the same
        // rule.
        if (color != 0) {
            paintOuter.setColor(color);
        }
    }

    public final void setTextColorCenter(int color) {
        if (color != 0) {
            paintCenter.setColor(color);
        }
    }

    public final void setDividerColor(int color) {
        if (color != 0) {
            paintDivider.setColor(color);
        }
    }

    public final void setDividerType(DividerType dividerType) {
        if (dividerType != null) {
            this.dividerType = dividerType;
        }
    }

    public final void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
    }

    public final void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Non-positive multipliers are ignored.
        if (lineSpacingMultiplier > 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            measureItemHeight();
        }
    }

    /**
     * Row height is the font's ascent-to-descent height times lineSpacingMultiplier, never below 1
     * px since the scroll maths divides by it. Example: 24 px text at 1.6 gives 38.4 px.
     */
    private void measureItemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        if (textHeight <= 0) {
            textHeight = paintCenter.getTextSize();
        }
        itemHeight = Math.max(1f, textHeight * lineSpacingMultiplier);
    }

    void cancelFuture() {
        // cancel(true) also interrupts a task that is in the middle of a run.
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Moves the wheel so that an item stands in the middle (the nearest, or the tapped one). */
    void smoothScroll(ACTION action) {
        cancelFuture();
        int offset;
        // A tap scrolls by whole rows towards the tapped row. Example: height 350 and itemHeight
        // 50 put the middle at 175. A tap at y 280 gives round(2.1) = 2 rows, or 100 px, less any
        // part-row already scrolled.
        if (action == ACTION.CLICK) {
            offset = Math.round((previousY - getHeight() / 2f) / itemHeight) * Math.round(itemHeight)
                    - Math.round(remainder());
        } else {
            // Any other release snaps to the nearest row: with itemHeight 50, a remainder of 30
            // scrolls on 20 px, and one of 10 scrolls back 10 px.
            float r = remainder();
            offset = Math.round(r > itemHeight / 2 ? itemHeight - r : -r);
        }
        // The task starts at once and repeats every 10 ms on the shared thread.
        future = executor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10,
                TimeUnit.MILLISECONDS);
    }

    private float remainder() {
        // Part of a row scrolled past, always in [0, itemHeight) even for negative scroll: -30
        // with itemHeight 50 gives 20.
        return ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
    }

    /** A fling: the wheel runs on and slows down. */
    protected final void scrollBy(float velocityY) {
        cancelFuture();
        // Runs on the same timer thread every 5 ms, carrying the fling's velocity.
        future = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5,
                TimeUnit.MILLISECONDS);
    }

    protected final void onItemSelected() {
        if (onItemSelectedListener != null) {
            // Reported 200 ms later through the view's message queue, and only when a listener is
            // set.
            postDelayed(new OnItemSelectedRunnable(this), 200L);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows, for example ceil(38.4 × 7) = 269 px, which resolveSize limits to
        // the parent's spec; the width takes the default size.
        int wanted = (int) Math.ceil(itemHeight * ITEMS_VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes through the gesture detector first. Its result decides whether a
        // release is left to the detector or settled here.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any scroll in progress, so the finger holds the wheel where it
                // is.
                cancelFuture();
                previousY = event.getRawY();
                downTime = System.currentTimeMillis();
                moved = false;
                // Keeps the parent from taking over the vertical drag; this is released on the
                // final event below.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy and moves towards higher indices.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                moved |= Math.abs(dy) > 0;
                totalScrollY += dy;
                if (!isLoop) {
                    // Not past the first or last item: the settling scroll stops at the ends.
                    float top = -initPosition * itemHeight;
                    // Example: 5 items, initPosition 2 and itemHeight 50 keep totalScrollY in
                    // [-100, 100], which puts item 0 or item 4 in the middle at the ends.
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(totalScrollY, bottom));
                }
                invalidate();
                break;
            // Up, cancel and any other action land here.
            default:
                if (!fling) {
                    // A release within 120 ms of the down with no movement counts as a tap;
                    // otherwise the wheel snaps to the nearest row.
                    if (!moved && System.currentTimeMillis() - downTime < 120) {
                        // smoothScroll compares the tap with half the view's height, so it needs
                        // the view-local y here rather than the raw y kept during drags.
                        previousY = event.getY();
                        smoothScroll(ACTION.CLICK);
                    } else {
                        smoothScroll(ACTION.DAGGLE);
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // base is the row at or just above the middle, and within is how far it has scrolled past.
        // Rows are drawn at centerY + k·itemHeight − within. When within is over half a row, base
        // + 1 is the middle row, the same one getCurrentItem rounds to.
        int base = initPosition + (int) Math.floor(totalScrollY / itemHeight);
        float within = remainder();
        // Draws 4 rows on each side of base, one more than the 3 that fit, to fill the gaps at the
        // edges while scrolling.
        int half = ITEMS_VISIBLE / 2 + 1;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // Shifts the baseline so the text's ascent-to-descent box is centred on each row's y.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        float centerTextWidth = 0;
        for (int k = -half; k <= half; k++) {
            int index = base + k;
            if (isLoop) {
                // Looping wraps the index; a non-looping wheel leaves empty space past its ends.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + k * itemHeight - within;
            // Only the row within half a row of the middle uses the centre paint and sets the
            // width used by the label and by WRAP dividers.
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? paintCenter : paintOuter;
            String text = contentText(adapter.getItem(index));
            // With centerLabel off, the label follows every item. With it on, the label is drawn
            // once below, 6 px right of the middle text.
            if (!centerLabel && label != null) {
                text = text + label;
            }
            float width = paint.measureText(text);
            if (center) {
                centerTextWidth = width;
            }
            canvas.drawText(text, (getWidth() - width) / 2f + textXOffset, y + baselineShift, paint);
        }
        if (centerLabel && label != null && !label.isEmpty()) {
            canvas.drawText(label, (getWidth() + centerTextWidth) / 2f + textXOffset + 6,
                    centerY + baselineShift, paintCenter);
        }
        if (dividerVisible) {
            float left = 0;
            float right = getWidth();
            if (dividerType == DividerType.WRAP) {
                // WRAP dividers span the middle text plus 12 px on each side; FILL dividers span
                // the full width.
                left = (getWidth() - centerTextWidth) / 2f - 12;
                right = (getWidth() + centerTextWidth) / 2f + 12;
            }
            // The two divider lines bound the middle row, half a row above and below the centre.
            canvas.drawLine(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2, paintDivider);
            canvas.drawLine(left, centerY + itemHeight / 2, right, centerY + itemHeight / 2, paintDivider);
        }
    }

    private static String contentText(Object item) {
        // A null item, such as an out-of-range index from ListAdapter, draws as empty text.
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer task so it doesn't keep scrolling a detached view.
        cancelFuture();
        super.onDetachedFromWindow();
    }
}
