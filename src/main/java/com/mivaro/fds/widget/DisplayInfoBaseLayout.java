/*
 * A FrameLayout that reserves its first slot for a full-size loading view and accepts at most one
 * content child after it. Every constructor adds the hidden loading view at index 0, where it is
 * drawn beneath the content. The addView overrides enforce the one-child limit and keep index 0
 * off limits, and callers reach the loading view through getLoadingView and setRetryLoadListener.
 */
package com.mivaro.fds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;

public class DisplayInfoBaseLayout extends FrameLayout {

    private OpenplatFormLoadingView loadingView;

    public DisplayInfoBaseLayout(@NonNull Context context) {
        super(context);
        initLoadingView(context);
    }

    public DisplayInfoBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLoadingView(context);
    }

    public DisplayInfoBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoadingView(context);
    }

    private void initLoadingView(Context context) {
        loadingView = new OpenplatFormLoadingView(context);
        loadingView.hide();
        LayoutParams loadingViewLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // This call goes through the overridden addView(View, LayoutParams), and it passes because
        // the child count is still 0 at this point.
        addView(loadingView, loadingViewLp);
    }

    @Override
    public void addView(View child) {
        // The loading view already counts as one child, so the limit is a count above 1: once the
        // loading view and one content view are present (count 2), any further add throws.
        if (getChildCount() > 1) {
            throw new IllegalStateException("DisplayInfoBaseLayout can host only one direct child");
        }
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (getChildCount() > 1) {
            throw new IllegalStateException("DisplayInfoBaseLayout can host only one direct child");
        }
        // Index 0 is refused so that nothing is inserted ahead of the loading view. Index -1
        // appends after it.
        if (index == 0) {
            throw new IllegalStateException("The index of 0 is OpenplatFormLoadingView's index,"
             + "can not used");
        }
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 1) {
            throw new IllegalStateException("DisplayInfoBaseLayout can host only one direct child");
        }
        if (index == 0) {
            throw new IllegalStateException("The index of 0 is OpenplatFormLoadingView's index,"
             + "can not used");
        }
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (getChildCount() > 1) {
            throw new IllegalStateException("DisplayInfoBaseLayout can host only one direct child");
        }
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (getChildCount() > 1) {
            throw new IllegalStateException("DisplayInfoBaseLayout can host only one direct child");
        }
        super.addView(child, width, height);
    }

    /**
     * return loadingView
     * @return loadingView
     */
    public OpenplatFormLoadingView getLoadingView() {
        // Exposes the loading view so callers can control it directly.
        return loadingView;
    }

    public void setRetryLoadListener(OpenplatFormLoadingListener loadingListener) {
        // Forwards the retry listener to the loading view. This works right after construction,
        // because every constructor creates the loading view.
        loadingView.setLoadingListener(loadingListener);
    }
}
