/*
 * Draws 28 characters in rows of equal height and colours the marked row. A vertical touch
 * position is turned into that row's index. Touch changes current and tells the listener only when
 * the row changes. setSelected marks a row without telling the listener, and lifting or cancelling
 * the touch clears the mark.
 */
package com.mivaro.yuntai.groupchat.groupmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 侧边字母导航栏: " ABCDEFGHIJKLMNOPQRSTUVWXYZ#" drawn top to bottom; touching a letter reports
 * its index to the listener.
 */
public class LetterView extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(int position);
    }

    private static final String LETTERS = " ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    /**
     * -1 means no row is marked.
     */
    private int current = -1;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Scaled density makes the 12 sp text follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    /** Marks the letter of the list's current section (its index: 1 for A ... 27 for #). */
    public void setSelected(int section) {
        // Out-of-range values such as -1 or 28 clear the mark.
        int index = section >= 0 && section < LETTERS.length() ? section : -1;
        if (index != current) {
            current = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each row is 1/28 of the height, and its baseline sits at 80% of the row. On a 560-pixel
        // view, rows are 20 pixels and A is drawn at y=36.
        float cell = getHeight() / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(i == current ? Color.rgb(0xFF, 0x66, 0x00) : Color.DKGRAY);
            canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Lifting the finger clears the mark without telling the listener.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            current = -1;
            invalidate();
            return true;
        }
        // y divided by the height, times 28, picks the row. For example, y=100 on a 560-pixel view
        // gives 5, the letter E.
        int index = getHeight() <= 0 ? 0 : (int) (event.getY() / getHeight() * LETTERS.length());
        // Clamping keeps a finger dragged above or below the view on the first or last row.
        index = Math.max(0, Math.min(LETTERS.length() - 1, index));
        if (index != current) {
            current = index;
            invalidate();
            if (listener != null) {
                listener.onLetterChange(index);
            }
        }
        // Returning true keeps the gesture's later move and up events coming to this view.
        return true;
    }
}
