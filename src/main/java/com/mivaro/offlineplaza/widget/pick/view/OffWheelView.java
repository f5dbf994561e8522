/*
 * Draws a vertical text wheel from a WheelGeneralAdapter and turns finger drags into a new current
 * item. The fractional position at the centre line is currentItem minus scrollOffset (the pixels
 * dragged since the last settle) divided by the item height. onDraw lays rows out around that
 * position. onTouchEvent grows scrollOffset on each move; on release it rounds the position to the
 * nearest item, zeroes the offset and passes the result to setCurrentItem, which wraps or clamps
 * it and notifies change listeners. The adapter triggers redraws through the observer registered
 * in setViewAdapter.
 */
package com.mivaro.offlineplaza.widget.pick.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.offlineplaza.widget.pick.genview.WheelGeneralAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the current item stands in the middle row; dragging turns the
 * wheel, and on release it settles on the item nearest the middle. A cyclic wheel runs on past its
 * ends.
 */
public class OffWheelView extends View {

    /**
     * Number of rows shown at full height. onMeasure asks for this many item heights, and onDraw
     * paints one extra row on each side to cover partly visible rows during a drag.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelGeneralAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private int textColor = 0xFFDDDDDD;
    private int selectTextColor = 0xFF444444;
    /**
     * Set to 40dp in pixels once in the constructor. Every offset and row position in this class
     * is measured in this unit.
     */
    private final int itemHeight;
    /**
     * Pixels dragged since the last settle. It is positive when the finger moved down, which
     * brings lower indices to the centre, and it is reset to zero on release.
     */
    private float scrollOffset;
    private float lastY;

    public OffWheelView(Context context) {
        this(context, null);
    }

    public OffWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItemTextColors(int textColor, int selectTextColor) {
        this.textColor = textColor;
        this.selectTextColor = selectTextColor;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setViewAdapter(WheelGeneralAdapter adapter) {
        this.adapter = adapter;
        // The adapter's setData runs this observer, so replacing the data redraws the wheel.
        adapter.setDataObserver(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
        // Checks the old index against the new item count, wrapping or clamping it; change
        // listeners fire only if the index actually moves.
        setCurrentItem(currentItem);
        invalidate();
    }

    public WheelGeneralAdapter getViewAdapter() {
        return adapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item; a cyclic wheel wraps an index past its ends, another one stops at them. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            currentItem = 0;
            return;
        }
        if (cyclic) {
            // The double modulo keeps the result in 0..count-1 even for negative input: with 5
            // items, -1 gives 4 and 7 gives 2.
            index = ((index % count) + count) % count;
        } else {
            // With 5 items, 7 becomes 4 and -2 becomes 0.
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy, so a listener can register further listeners inside its
            // callback without disturbing the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five 40dp rows; resolveSize gives way to an exact or smaller size imposed by
        // the parent.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Example: with itemHeight 120, currentItem 3 and scrollOffset 60, position is 2.5 and
        // middle rounds to 3.
        float position = currentItem - scrollOffset / itemHeight;
        int middle = Math.round(position);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                adapter.getWheelText().getTextSizeSp(), getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        // Seven rows, from middle-3 to middle+3; rows that fall outside the view are drawn off the
        // canvas.
        for (int k = middle - VISIBLE_ITEMS / 2 - 1; k <= middle + VISIBLE_ITEMS / 2 + 1; k++) {
            int index = k;
            // A cyclic wheel maps every row to a wrapped index; otherwise rows before 0 or past
            // the end are left empty.
            if (cyclic) {
                index = ((k % count) + count) % count;
            } else if (k < 0 || k >= count) {
                continue;
            }
            // Row k sits (k - position) item heights from the centre line; in the example above,
            // row 3 is drawn 60 pixels below it.
            float centerY = getHeight() / 2f + (k - position) * itemHeight;
            // The highlight goes to the row nearest the centre, so it jumps to the next row once a
            // drag passes half an item.
            paint.setColor(k == middle ? selectTextColor : textColor);
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f,
                    centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also refuses ACTION_DOWN, so an empty or disabled wheel receives no
        // later events of that gesture.
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                if (!cyclic) {
                    // Keeps the centre between the first and last item: with 5 items, currentItem
                    // 1 and itemHeight 120, the offset stays between -360 and 120.
                    float max = currentItem * itemHeight;
                    float min = -(adapter.getItemsCount() - 1 - currentItem) * itemHeight;
                    scrollOffset = Math.max(min, Math.min(max, scrollOffset));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest item: an offset of -250 with currentItem 1 and itemHeight
                // 120 gives round(3.08) = 3.
                int target = Math.round(currentItem - scrollOffset / itemHeight);
                // Cleared before setCurrentItem, so its redraw shows the new item at rest instead
                // of shifted by the old offset.
                scrollOffset = 0;
                setCurrentItem(target);
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
