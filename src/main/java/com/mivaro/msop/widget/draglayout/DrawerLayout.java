/*
 * Slides the second child horizontally over the first, so the first child shows from the left.
 * ViewDragHelper moves the second child between 0 and range pixels. Every position change goes
 * through dispatchDrag, which reports progress and flips the closed flag only at the two ends.
 * open and close animate to those ends through slideTo and computeScroll, and onLayout reapplies
 * the current offset after each layout pass. canSlide turns touch handling off.
 */
package com.mivaro.msop.widget.draglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * The main screen's left drawer: the first child is the menu, the second the main content,
 * which slides right to uncover the menu, by drag or by open() and close().
 */
public class DrawerLayout extends FrameLayout {

    private boolean canSlide = true;

    public interface DragListener {
        /** percent runs from 0 (closed) to 1 (open). */
        void onDrag(float percent);

        void onOpen();

        void onClose();
    }

    /** Share of the width that the open menu takes. */
    private static final float MENU_SHARE = 0.8f;

    /**
     * Captures only mainView, so the first child is never dragged.
     */
    private final ViewDragHelper dragHelper;
    private DragListener dragListener;
    private View mainView;
    /**
     * How far mainView may move right, in pixels; it stays 0 until the first size change, which
     * keeps the drawer closed.
     */
    private int range;
    /**
     * Current left edge of mainView, kept so that onLayout can restore it.
     */
    private int mainLeft;
    private boolean closed = true;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mainView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return range;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the drag between 0 and range, e.g. 0 to 800 on a 1000 px wide layout.
                return Math.max(0, Math.min(left, range));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mainLeft = left;
                dispatchDrag();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A rightward fling opens the drawer. With no horizontal speed it opens if
                // released past half the range, e.g. at 500 of 800. Any leftward fling closes it.
                if (xvel > 0 || (xvel == 0 && mainLeft > range / 2)) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public boolean isClosed() {
        return closed;
    }

    public void open() {
        slideTo(range);
    }

    public void close() {
        slideTo(0);
    }

    private void slideTo(int left) {
        if (mainView == null) {
            return;
        }
        // smoothSlideViewTo returns true while the view still has to move, and computeScroll then
        // drives each frame; otherwise the position is set directly and reported.
        if (dragHelper.smoothSlideViewTo(mainView, left, mainView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mainLeft = left;
            mainView.offsetLeftAndRight(left - mainView.getLeft());
            dispatchDrag();
        }
    }

    private void dispatchDrag() {
        // Progress is a share of range, set to 0 when range is 0 to avoid dividing by zero; 400 of
        // 800 gives 0.5.
        float percent = range == 0 ? 0 : mainLeft / (float) range;
        if (dragListener != null) {
            dragListener.onDrag(percent);
        }
        boolean nowClosed = mainLeft == 0;
        // onOpen and onClose fire only when the view reaches an end and the state really changes,
        // so the middle of a drag and repeated arrivals at an end fire nothing.
        if (nowClosed != closed && (nowClosed || mainLeft == range)) {
            closed = nowClosed;
            if (dragListener != null) {
                if (closed) {
                    dragListener.onClose();
                } else {
                    dragListener.onOpen();
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children, mainView stays null and open, close and drags have no
        // effect.
        if (getChildCount() > 1) {
            mainView = getChildAt(1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Open width is 80% of the layout width, e.g. 864 px of 1080.
        range = (int) (w * MENU_SHARE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mainView != null) {
            // The layout pass puts the child back at its laid-out position, so the stored offset
            // is applied again to keep an open drawer open.
            mainView.offsetLeftAndRight(mainLeft - mainView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** While false (e.g. a finger pages a banner), a swipe doesn't move the drawer. */
    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canSlide && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false gives the touch back to the parent, and the drag helper sees none of it.
        if (!canSlide) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }
}
