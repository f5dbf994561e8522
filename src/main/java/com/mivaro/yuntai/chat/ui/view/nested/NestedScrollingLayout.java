/*
 * Vertical nested-scrolling parent that first collapses its content child upward before the
 * scrolling child moves. When enabled, it also offers pull-to-refresh by scrolling itself to
 * negative offsets. onNestedPreScroll consumes scroll within 0 to the content height. Downward
 * scroll left over at offset zero or below reaches onNestedScroll and drives the refresh states.
 * onStopNestedScroll then snaps back, or settles at the threshold and fires the listener, and
 * finishRefresh later returns the offset to zero. All animated movement goes through the Scroller,
 * which computeScroll advances.
 */
package com.mivaro.yuntai.chat.ui.view.nested;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.common.utils.YXDimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持嵌套滑动和下拉刷新的布局
 * 第二个子view的高度决定向上滑动的最大距离
 */
public class NestedScrollingLayout extends ConstraintLayout implements NestedScrollingParent {
    /**
     * Set by getChildAt(1) in onFinishInflate. Because the constructor already inserted the
     * loading bar at index 0, this is the first child declared in XML.
     */
    private View contentView;

    /**
     * 下拉刷新监听器
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * 下拉刷新的滑动临界值
     */
    private final int refreshThreshold = YXDimenUtils.dip2px(getContext(), 60.0F);


    @interface RefreshStatus {
        /**
         * 下拉状态
         */
        int STATUS_PULL = 0;
        /**
         * 释放状态
         */
        int STATUS_RELEASE = 1;
        /**
         * 刷新状态
         */
        int STATUS_REFRESHING = 2;
        /**
         * 刷新结束状态
         */
        int STATUS_FINISHED = 3;
    }

    /**
     * 嵌套滑动的子view集合
     */
    @NonNull
    private final List<View> nestedChildren = new ArrayList<>();

    /**
     * 是否允许子view实现嵌套滑动
     */
    private boolean nestedScrollEnabled = true;

    /**
     * 是否可以下拉刷新
     */
    private boolean refreshEnabled = false;

    /**
     * 刷新状态变量，默认结束状态
     */
    private int refreshStatus = RefreshStatus.STATUS_FINISHED;

    private OnRefreshListener refreshListener;
    /**
     * Runs the smoothScrollBy animations; computeScroll reads its position each frame.
     */
    private final Scroller scroller = new Scroller(getContext());
    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);

    public NestedScrollingLayout(Context context) {
        super(context);
        init();
    }

    public NestedScrollingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedScrollingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void addLoadingBar() {
        Context context = getContext();
        ProgressBar progressBar = new ProgressBar(context);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.list_footer_loading);
        progressBar.setIndeterminateDrawable(drawable);
        int size = YXDimenUtils.dip2px(context, 20.0F);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // The bar's bottom sits on the parent's top edge, pushed 20dp higher by the margin. It
        // comes into view only when the layout scrolls to a negative offset during a pull.
        layoutParams.bottomToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.setMargins(0, 0, 0, YXDimenUtils.dip2px(context, 20.0F));
        addView(progressBar, 0, layoutParams);
    }

    private void init() {
        addLoadingBar();
    }

    /**
     * 对外提供的接口，设置子view是否允许嵌套滑动
     * @param supported 是否允许嵌套滑动
     */
    public void setChildNestedScrollingEnabled(boolean supported) {
        nestedScrollEnabled = supported;
        // Affects only targets already seen; later targets get the flag in onStartNestedScroll.
        if (!YXCollectionUtils.isEmpty(nestedChildren)) {
            for (View nestedChild : nestedChildren) {
                ViewCompat.setNestedScrollingEnabled(nestedChild, supported);
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    public void smoothScrollBy(int dy) {
        // Moves no larger than touch slop are dropped. For example, with an 8px slop,
        // finishRefresh at scrollY -5 leaves the layout at -5.
        if (Math.abs(dy) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            return;
        }
        // 800 ms animation that starts from the current offset.
        scroller.startScroll(0, getScrollY(), 0, dy, 800);
        invalidate();
    }

    public void finishRefresh() {
        if (!refreshEnabled) {
            return;
        }
        // Only a refresh in progress is ended; other states are left as they are.
        if (refreshStatus == RefreshStatus.STATUS_REFRESHING) {
            refreshStatus = RefreshStatus.STATUS_FINISHED;
            smoothScrollBy(-getScrollY());
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        if (!nestedChildren.contains(target)) {
            nestedChildren.add(target);
        }
        ViewCompat.setNestedScrollingEnabled(target, nestedScrollEnabled);
        // Accepts only vertical scrolls, and none while child nested scrolling is disabled.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && nestedScrollEnabled;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        parentHelper.onStopNestedScroll(target);
        if (!refreshEnabled) {
            return;
        }
        int scrollY = getScrollY();
        // Example with a 180px threshold: released at scrollY -250 in STATUS_RELEASE, dy is 250 -
        // 180 = 70 and the layout settles at -180 while refreshing. In STATUS_PULL at -100, it
        // animates back by 100 to 0.
        if (refreshStatus == RefreshStatus.STATUS_RELEASE) {
            smoothScrollBy(-scrollY - refreshThreshold);
            refreshStatus = RefreshStatus.STATUS_REFRESHING;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }else if (refreshStatus == RefreshStatus.STATUS_PULL) {
            smoothScrollBy(-scrollY);
            refreshStatus = RefreshStatus.STATUS_FINISHED;
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed
            , int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // While refreshing, further pulls are ignored so the held offset does not change.
        if (!refreshEnabled || refreshStatus == RefreshStatus.STATUS_REFRESHING) {
            return;
        }
        // Only downward scroll that the child could not use (negative dyUnconsumed) counts as a
        // pull.
        if (dyUnconsumed >= 0) {
            return;
        }
        int scrollY = getScrollY();
        // A positive offset means the content is partly collapsed, so no pull starts until the
        // offset is back at zero.
        if (scrollY > 0) {
            return;
        }
        // The status is decided from the offset before this step's move, so it lags the visible
        // offset by one event.
        if (-scrollY > refreshThreshold) {
            refreshStatus = RefreshStatus.STATUS_RELEASE;
        } else {
            refreshStatus = RefreshStatus.STATUS_PULL;
        }
        // Only half the leftover is applied, which gives resistance: -40px moves the offset by
        // -20. Integer division turns -1 into 0.
        scrollBy(0, dyUnconsumed/2);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(1);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @Nullable int[] consumed) {
        if (dy == 0) {
            return;
        }
        int scrollY = getScrollY();
        // Relies on onFinishInflate having set contentView, so the layout must be inflated from
        // XML with children.
        int selfHeight = contentView.getHeight();
        // While the layout is pulled to a negative offset, pre-scroll consumes nothing and leaves
        // the movement to the child and onNestedScroll.
        if (scrollY < 0) {
            return;
        }
        // Upward scroll collapses until the offset equals the content height. For example, with
        // scrollY 100, height 300 and dy 250, the offset clamps to 300 and 200 is consumed.
        if (dy > 0) {
            if ((dy + scrollY) < selfHeight) {
                scrollBy(0, dy);
                consumed[1] = dy;
            } else {
                scrollTo(0, selfHeight);
                consumed[1] = selfHeight - scrollY;
            }
            return;
        }
        // Downward scroll expands back toward zero. For example, with scrollY 100 and dy -150, the
        // offset goes to 0, -100 is consumed and the remaining -50 goes to the child.
        if (-dy < scrollY) {
            scrollBy(0, dy);
            consumed[1] = dy;
        } else {
            scrollTo(0, 0);
            consumed[1] = -scrollY;
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    /**
     * Turning refresh off does not reset an active refresh or the offset, and finishRefresh does
     * nothing while it is off.
     */
    public void setEnableRefresh(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }
}
