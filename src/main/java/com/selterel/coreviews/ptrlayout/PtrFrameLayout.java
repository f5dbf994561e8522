/*
 * Lays a PluPtrHeaderView above one content view and shifts both down by offset, which a downward
 * drag sets at 1/1.7 of the finger's travel. A drag is taken from the children only once the
 * content can't scroll further up. Releasing at or past the header's height holds the header open
 * and calls onRefresh; any shorter release springs back to 0. While refreshing, touches pass to
 * the children untouched until refreshComplete.
 */
package com.selterel.coreviews.ptrlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull to refresh: a PluPtrHeaderView above one content view. Pulling the content down from its
 * top past the header's height and letting go starts a refresh (OnRefreshListener);
 * refreshComplete ends it and hides the header.
 */
public class PtrFrameLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Finger travel is divided by this: a 170 px drag moves the content 100 px.
     */
    private static final float RESISTANCE = 1.7f;

    private PluPtrHeaderView headerView;
    private View contentView;
    private OnRefreshListener onRefreshListener;
    private boolean disableRefresh;
    private boolean refreshing;
    /**
     * Pixels the content is shifted down. The header's bottom edge sits here, so 0 hides the
     * header above the top.
     */
    private int offset;
    private float lastY;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setDisableRefresh(boolean disable) {
        this.disableRefresh = disable;
    }

    public void setRefreshEnabled(boolean enabled) {
        setDisableRefresh(!enabled);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    /** Finds the header and the content among the children (again after children were added). */
    public void setupViews() {
        // The first child that isn't a PluPtrHeaderView becomes the content. Any header child
        // found is used, the last one if there are several.
        contentView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PluPtrHeaderView) {
                headerView = (PluPtrHeaderView) child;
            } else if (contentView == null) {
                contentView = child;
            }
        }
        // With no header in the layout, one is created and added as the first child.
        if (headerView == null) {
            headerView = new PluPtrHeaderView(getContext());
            addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int headerHeight() {
        // Uses the measured height, so it is 0 until the first measure pass.
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    /** Shows the header and starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        if (refreshing || disableRefresh) {
            return;
        }
        // Opens the header fully and sets refreshing at once, so touches are ignored until the
        // posted start runs.
        setOffset(headerHeight());
        refreshing = true;
        // As a pull would: the refresh starts on the next frame, after the caller's set-up.
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    private void startRefresh() {
        refreshing = true;
        if (headerView != null) {
            headerView.onRefreshBegin();
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void refreshComplete(PtrState state) {
        if (headerView != null) {
            headerView.onRefreshComplete(state);
        }
        // The header shows the result text first, then the offset goes back to 0 and the header
        // slides out of view.
        refreshing = false;
        setOffset(0);
    }

    private void setOffset(int newOffset) {
        // Negative offsets are clamped to 0, so dragging back up can't lift the content above its
        // place.
        offset = Math.max(0, newOffset);
        if (headerView != null) {
            headerView.onOffsetChange(offset);
            // Tells the header whether the drag has reached its full height, which switches its
            // prompt.
            headerView.onPull(offset >= headerHeight());
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                // The header gets its natural height from an unspecified spec.
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // Any other child fills the layout exactly.
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                int h = child.getMeasuredHeight();
                // The header is placed just above the offset line and the content starts at it.
                child.layout(0, offset - h, child.getMeasuredWidth(), offset);
            } else {
                child.layout(0, offset, child.getMeasuredWidth(), offset + child.getMeasuredHeight());
            }
        }
    }

    private boolean contentAtTop() {
        // No content, or content that can't scroll up, counts as being at the top.
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or disabled, nothing is intercepted, so the content scrolls normally.
        if (disableRefresh || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past touch slop while the content is at the top takes the
                // gesture. lastY restarts here so the slop distance isn't added to the offset.
                if (ev.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disableRefresh || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving up lowers the offset, and setOffset stops it at 0.
                setOffset(offset + (int) ((ev.getY() - lastY) / RESISTANCE));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Example: with a 120 px header, a 220 px pull gives an offset of about 129 and
                // starts a refresh, while 150 px gives about 88 and springs back. The height check
                // keeps an unmeasured header of 0 from refreshing on every release.
                if (offset >= headerHeight() && headerHeight() > 0) {
                    setOffset(headerHeight());
                    startRefresh();
                } else {
                    setOffset(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
