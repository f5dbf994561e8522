/*
 * Draws a red rounded badge holding a white count, a small fixed-size dot, or nothing. It does
 * this by changing one child TextView's text and layout size and the frame's own visibility. Both
 * setText and updateBadge end in updateBadge, which picks one of the three cases from count and
 * dotOnly. The constructor calls setText(0), so a new view starts hidden.
 */
package com.mivaro.yuntai.chat.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 未读红点 of the messages tabs: the unread count in a red badge ("99+" above 99), a plain dot,
 * or nothing.
 */
public class RedPointTextView extends FrameLayout {
    private final TextView countView;
    /**
     * Side of the plain dot in pixels, taken as 8dp: at density 2 that is 16px.
     */
    private final int dotSize;

    public RedPointTextView(Context context) {
        this(context, null);
    }

    public RedPointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = (int) (8 * density);
        countView = new TextView(context);
        countView.setTextColor(Color.WHITE);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        countView.setGravity(Gravity.CENTER);
        int padding = (int) (4 * density);
        countView.setPadding(padding, 0, padding, 0);
        // One drawable serves both the count pill and the dot, so both keep the same red and
        // rounded corners.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3B30"));
        background.setCornerRadius(8 * density);
        countView.setBackground(background);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setText(0);
    }

    /** 未读数; 0 or less hides the badge */
    public void setText(int count) {
        updateBadge(count, false);
    }

    /** With no count, dotOnly shows a plain dot instead of hiding the badge. */
    public void updateBadge(int count, boolean dotOnly) {
        LayoutParams params = (LayoutParams) countView.getLayoutParams();
        if (count > 0) {
            // Counts above 99 are capped in the text only: 150 shows "99+", 7 shows "7".
            countView.setText(count > 99 ? "99+" : String.valueOf(count));
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;
            setVisibility(VISIBLE);
        } else if (dotOnly) {
            // The dot clears the text and fixes both sides to dotSize. The count branch resets
            // them to WRAP_CONTENT, so going back from a dot to a count restores the pill.
            countView.setText("");
            params.width = dotSize;
            params.height = dotSize;
            setVisibility(VISIBLE);
        } else {
            // Hiding leaves the text and size as they were; the next visible call sets both again.
            setVisibility(GONE);
        }
        // Set again so the changed width and height take effect in the next layout.
        countView.setLayoutParams(params);
    }
}
