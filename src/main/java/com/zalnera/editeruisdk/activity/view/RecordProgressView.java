package com.zalnera.editeruisdk.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress of a recording made of segments: each segment's length (ms) is drawn in turn along the
 * bar, scaled to max, with a small gap between segments; the last one can be marked for removal.
 */
public class RecordProgressView extends View {
    private final List<Integer> segments = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 1;
    private boolean selectLast;

    public RecordProgressView(Context context) {
        super(context);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /** Sets the length of segment index, adding it when it is the next one. */
    public void setProgressAt(int millis, int index) {
        if (index < segments.size()) {
            segments.set(index, millis);
        } else {
            segments.add(millis);
        }
        invalidate();
    }

    public void removeLastProgress() {
        if (!segments.isEmpty()) {
            segments.remove(segments.size() - 1);
        }
        selectLast = false;
        invalidate();
    }

    public void setSelectLastProgress(boolean select) {
        selectLast = select;
        invalidate();
    }

    public void clearProgress() {
        segments.clear();
        selectLast = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 2 * getResources().getDisplayMetrics().density;
        float x = 0;
        for (int i = 0; i < segments.size(); i++) {
            float w = (float) getWidth() * segments.get(i) / max;
            boolean marked = selectLast && i == segments.size() - 1;
            paint.setColor(marked ? Color.RED : Color.parseColor("#FF9800"));
            canvas.drawRect(x, 0, x + w, getHeight(), paint);
            x += w + gap;
        }
    }
}
