/*
 * Builds a fixed three-part title bar in code: a back glyph pinned left, a single-line title
 * centred, and a right action that stays hidden until it gets text. A tap on any of the three
 * parts goes to one TitleBarListener, and taps do nothing while no listener is set. Title taps
 * pass through a 300 ms double-tap check that setCanDoubleClick turns on. Every title tap that
 * isn't the second of a pair reports a single click.
 */
package com.selterel.coreviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A screen's title bar: back on the left, the title in the middle, an optional action on the
 * right; taps go to the TitleBarListener (a double tap on the title when enabled).
 */
public class TitleBarView extends RelativeLayout {

    public interface TitleBarListener {
        void onClickLeft();

        void onClickRight();

        default void onClickTitle() {
        }

        void onDoubleClickTitle();

        /** The bar's "more" control, in screens whose bar shows one. */
        default void onMoreViewClick(View v) {
        }
    }

    /**
     * Window in which a second title tap counts as a double tap, measured from the last tap that
     * reported a single click.
     */
    private static final long DOUBLE_TAP_MS = 300;

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private TitleBarListener listener;
    private boolean canDoubleClick;
    /**
     * Time of the last single title tap. It is reset to 0 after a double tap, so the next tap
     * always starts a new pair.
     */
    private long lastTitleClick;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp in whole pixels, used as side padding and, times four, as the bar's minimum height
        // of 48dp.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setMinimumHeight(pad * 4);
        setBackgroundColor(Color.WHITE);

        leftView = new TextView(context);
        leftView.setText("\u2039");
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        leftView.setTextColor(Color.BLACK);
        leftView.setGravity(Gravity.CENTER);
        leftView.setPadding(pad, 0, pad, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, lp);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);

        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setTextColor(Color.DKGRAY);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(pad, 0, pad, 0);
        // Hidden until setRightText gives it non-empty text.
        rightView.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, lp);

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickLeft();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickRight();
                }
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is dropped and lastTitleClick is left as it was.
                if (listener == null) {
                    return;
                }
                long now = System.currentTimeMillis();
                // Example with double tap on: taps at 1000 and 1200 ms report a single click, then
                // a double click. A third tap at 1350 ms reports a single click, because the
                // double tap reset lastTitleClick to 0. With double tap off, every tap is a single
                // click.
                if (canDoubleClick && now - lastTitleClick < DOUBLE_TAP_MS) {
                    lastTitleClick = 0;
                    listener.onDoubleClickTitle();
                } else {
                    lastTitleClick = now;
                    listener.onClickTitle();
                }
            }
        });
    }

    public void setTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
        // Null or empty text hides the right view, so it takes no space and receives no taps; any
        // other text shows it.
        rightView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setRightText(int resId) {
        // Resolves the string resource and applies the same show-or-hide rule.
        setRightText(getResources().getText(resId));
    }

    public void setCanDoubleClick(boolean canDoubleClick) {
        this.canDoubleClick = canDoubleClick;
    }

    public void setTileBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Hands out the left view so callers can change its text or look; taps on it still go to
     * onClickLeft.
     */
    public TextView getLeftCtv() {
        return leftView;
    }
}
