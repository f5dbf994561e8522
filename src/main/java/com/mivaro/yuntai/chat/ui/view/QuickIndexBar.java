/*
 * A vertical index bar of 28 labels drawn in equal cells from top to bottom. onDraw and
 * onTouchEvent share the same cell division, so the cell a finger touches is the label drawn
 * there. While the finger is down, the label is reported only when the touched cell changes.
 */
package com.mivaro.yuntai.chat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条 beside the contact lists: "↑" for the top, A to Z, and "#" for names that start with
 * no letter. Touching or sliding over it reports the letter under the finger.
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"\u2191", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterUpdateListener letterUpdateListener;
    private OnCustomTouchEventListener customTouchEventListener;
    private int touchIndex = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        this.letterUpdateListener = listener;
    }

    public void setOnCustomTouchEventListener(OnCustomTouchEventListener listener) {
        this.customTouchEventListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal share of the height; at height 560, each cell is 20px.
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Adding half the text size lowers the baseline so that each label sits roughly
            // centred in its cell.
            float y = cellHeight * i + cellHeight / 2 + paint.getTextSize() / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw listener receives every event, including up and cancel, before the bar handles
        // it.
        if (customTouchEventListener != null) {
            customTouchEventListener.onTouch(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // At height 560, y = 45 gives 45 * 28 / 560 = 2.25, which truncates to 2, "B".
                // Casting truncates toward zero, so a y slightly above the bar (above -20 at this
                // height) still maps to 0.
                int index = (int) (event.getY() * LETTERS.length / getHeight());
                // Indexes outside the array are dropped, and the same cell is not reported twice
                // in a row.
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    if (letterUpdateListener != null) {
                        letterUpdateListener.onUpdate(LETTERS[index]);
                    }
                }
                break;
            default:
                // Any other action, such as up or cancel, resets the last index so that the next
                // touch reports its letter even if it is the same one.
                touchIndex = -1;
                break;
        }
        // Returning true claims the gesture, so move events keep arriving after the down.
        return true;
    }

    public interface OnLetterUpdateListener {
        void onUpdate(String letter);
    }

    public interface OnCustomTouchEventListener {
        void onTouch(MotionEvent event);
    }
}
