/*
 * Flows child views left to right in rows that wrap at the available width, with a fixed gap
 * between tags and between rows. onMeasure and onLayout walk the children with the same wrapping
 * rule, so the measured height matches the rows that are placed. The mExpanded flag, flipped by
 * toggle, decides whether rows after the first are counted and shown.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lays its tags out in rows. Folded (at first), only the first row shows; toggle unfolds or folds
 * it and names the next action on the given arrow text.
 */
public class TagViewLayout extends ViewGroup {

    private boolean mExpanded;
    /**
     * Holds 8 dp in pixels, used both between tags in a row and between rows.
     */
    private int mSpacing;

    public TagViewLayout(Context context) {
        this(context, null);
    }

    public TagViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void toggle(TextView arrow) {
        // Flipping the flag alone changes nothing on screen; requestLayout below makes onMeasure
        // and onLayout run again with the new value.
        mExpanded = !mExpanded;
        if (arrow != null) {
            arrow.setText(mExpanded ? "收起" : "更多");
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int rows = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A tag wraps only when it is not first in its row, so a tag wider than the row still
            // gets a row of its own. With a 300-pixel row, 16-pixel spacing and 100-pixel tags, x
            // goes to 116, then 232, and the third tag (232 + 100 > 300) starts a new row.
            if (x > 0 && x + w > maxWidth) {
                rows++;
                if (!mExpanded) {
                    // When folded, measuring stops at the first wrap, so the height covers the
                    // first row alone.
                    break;
                }
                height += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row's height is added after the loop, which also covers the case where the loop
        // broke early.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        boolean hidden = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                if (!mExpanded) {
                    hidden = true;
                }
                y += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            if (hidden) {
                // Tags past the first row get an empty rectangle at the origin, so nothing of them
                // is drawn. Once hidden is set, it stays true for all later children.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
