/*
 * Detects when a ScrollView has come to rest and then calls updateCachedViews. It reaches the
 * private OverScroller of ScrollView by reflection. For scrolls not caused by touch, overScrollBy
 * marks the view as scrolling and treats the fling as finished when the scroller's current Y is at
 * the top, at the bottom of the range or at its final Y. When a finger lifts or the gesture is
 * cancelled, dispatchTouchEvent clears the scrolling flag and posts a TouchUpRunnable 500 ms
 * later, which calls updateCachedViews only if no fling has set the flag in between. The two paths
 * share that flag, so a plain drag and a fling each end in a call to updateCachedViews.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ScrollCacheView extends ScrollView {

    /**
     * Null when reflection fails; overScrollBy then skips fling detection, and only the touch-up
     * path calls updateCachedViews.
     */
    private OverScroller scroller;// ScrollView内部的OverScroller

    /**
     * Set by overScrollBy during a fling and cleared on each finger-up or cancel event.
     */
    private boolean scrolling = false;// ScrollView正在滚动中

    private ArrayList<Object> cachedViews;// 缓存的对象

    public ScrollCacheView(Context context) {
        super(context);
        initScroller();
    }

    public ScrollCacheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public ScrollCacheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    /**
     * Called from every constructor after the superclass has been built, so ScrollView's own
     * mScroller already exists when it is read.
     */
    private void initScroller() {
        try {
            Field fs = ScrollView.class.getDeclaredField("mScroller");// 获取ScrollView的mScroller属性
            fs.setAccessible(true);// 获取权限
            Object fv = fs.get(this);// 获取ScrollView中的值

            SuningLog.e(this, fv.toString());
            if (fv instanceof OverScroller) {
                this.scroller = (OverScroller) fv;
            }
        } catch (NoSuchFieldException e) {
            SuningLog.e(this, e);
            this.scroller = null;
        } catch (IllegalAccessException e) {
            SuningLog.e(this, e);
            this.scroller = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指松开或取消时，检查滚动是否已停止
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Cleared before the delayed check is posted, so a fling that starts as the finger
            // lifts sets it true again within the 500 ms and the check does nothing.
            this.scrolling = false;
            // 延迟500毫秒检查
            this.postDelayed(new TouchUpRunnable(), 500L);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // 非触摸引起的滚动（惯性滚动）时，判断是否已经停止
        if (this.scroller != null && !isTouchEvent) {
            this.scrolling = true;

            int fPos = this.scroller.getStartY();// 开始的Y位置
            int currPos = this.scroller.getCurrY();// 当前Y位置
            int endY = this.scroller.getFinalY();// 结束的Y位置

            // The fling counts as finished if the current Y has reached the top (0) or the bottom
            // (scrollRangeY), or if the current Y already equals the final Y. With a range of 2000
            // and a current Y of 2000, it is finished.
            boolean topAndBottom = currPos == 0 || currPos == scrollRangeY;// 位置等于0或者是底部了
            topAndBottom = topAndBottom ? true : currPos == endY;// 当前位置等于结束位置

            if (topAndBottom) {
                SuningLog.e(this, "scroll finished.");
                updateCachedViews();
            }
        }

        // Always delegates, so the detection only observes and never changes how far the view
        // scrolls.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    private void updateCachedViews() {
        // Reads the list into a local; a null list means the method does nothing.
        ArrayList<Object> loadings = this.cachedViews;
        if (loadings != null) {
            int size = loadings.size();
            for (int i = 0; i < size; i++) {
                Object localObject = loadings.get(i);
                int l = getScrollX();
                int t = getScrollY();
            }
        }
    }

    /**
     * A new instance is posted on each up or cancel event and earlier ones are not removed, so
     * quick repeated touches can run the check several times.
     */
    private class TouchUpRunnable implements Runnable {

        @Override
        public void run() {
            // If a fling has begun, overScrollBy reports its end instead.
            if (scrolling)
                return;
            SuningLog.e(this, "touch finished.");

            updateCachedViews();
        }

    }
}
