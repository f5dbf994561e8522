/*
 * Draws an on/off switch whose state is held in opened. With no listener set, a click flips the
 * state itself. With a listener set, a click only asks the listener, which must then call
 * setOpened or setState for the switch to change. onDraw reads opened to pick the track colour and
 * the side the knob sits on.
 */
package com.mivaro.msop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap asks the listener (toggleToOn/toggleToOff), which sets the new state
 * with setState or setOpened once it agrees; without a listener the tap flips it at once.
 */
public class SwitchNView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchNView view);

        void toggleToOff(SwitchNView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchNView(Context context) {
        this(context, null);
    }

    public SwitchNView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // With a listener set, the tap leaves opened unchanged; the listener gets the direction
        // being asked for, toggleToOff when the switch is currently on.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    setOpened(!opened);
                } else if (opened) {
                    listener.toggleToOff(SwitchNView.this);
                } else {
                    listener.toggleToOn(SwitchNView.this);
                }
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /**
     * Same effect as setOpened; neither method calls the listener.
     */
    public void setState(boolean opened) {
        setOpened(opened);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 48x28 dp, which resolveSize gives up when the parent imposes an exact
        // size or a smaller limit.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(opened ? Color.rgb(0x1e, 0x88, 0xe5) : Color.rgb(0xcc, 0xcc, 0xcc));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // Knob radius is four tenths of the height, e.g. 11.2 px for a 28 px track, which leaves a
        // margin inside the track; the knob's centre sits one half-height from the left or right
        // end.
        float r = h / 2 - h / 10;
        canvas.drawCircle(opened ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
