/*
 * Shows text in a PopupWindow anchored to a view, either centred or at the bottom centre. A
 * Runnable posted on the label dismisses it after the duration. A new show restarts the timer.
 */
package cn.calvavel.sdk.react.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A toast drawn in the page's own window: a dark rounded label over the given view, centred (or
 * near the bottom), gone after its duration.
 */
public class MyToast extends PopupWindow {

    private final Context context;
    private final TextView textView;
    private final boolean center;
    /**
     * Milliseconds, 2000 by default. It is read at each show, so setDuration must come before
     * show.
     */
    private int duration = 2000;

    public MyToast(Context context, boolean center) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.center = center;
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // ARGB colour: an 0xCC alpha makes the dark grey about 80% opaque.
        textView.setBackgroundColor(0xCC333333);
        // 12dp converted to pixels. At density 2.0 this gives 24px horizontally and 12px
        // vertically.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        setContentView(textView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public Context getContext() {
        return context;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void show(View parent) {
        // Dismissing first lets a second show move the popup rather than fail on a window that is
        // already showing.
        if (isShowing()) {
            dismiss();
        }
        showAtLocation(parent, center ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Cancels the previous hide, so repeated calls extend the display. For example, showing at
        // 0 ms and again at 1500 ms hides it at 3500 ms, not 2000 ms.
        textView.removeCallbacks(hide);
        textView.postDelayed(hide, duration);
    }

    /**
     * Checks isShowing because the popup may already have been dismissed elsewhere.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };
}
