/*
 * Wraps a ViewPager, inflated from a layout, inside a RelativeLayout so callers can hand it a list
 * and a holder creator and get a paged carousel. Every constructor runs init, which inflates the
 * layout, finds the inner pager and reads the touch slop. setData then builds a
 * CommonViewPagerAdapter over the list. dispatchTouchEvent claims the gesture from the parent on
 * touch-down and gives it back on vertical drags, or on rightward drags while the first page is
 * showing. The remaining methods forward to the inner ViewPager.
 */
package com.mivaro.businessgrowth.astrolabe.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.mivaro.businessgrowth.R;

import java.util.List;

/**
 * @description 通用轮播
 */
public class CommonViewPager<T> extends RelativeLayout {

    private ViewPager viewPager;
    private CommonViewPagerAdapter adapter;
    /**
     * Scaled touch slop in pixels, read once in init; vertical movement must go past it before the
     * parent may take the gesture.
     */
    private int touchSlop;
    /**
     * Coordinates of the last ACTION_DOWN, used as the origin for the move deltas.
     */
    private float downX = 0, downY = 0;

    public CommonViewPager(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater holder = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // findViewById on the result searches them.
        View view = holder.inflate(R.layout.growth_view_pager_layout, this, true);
        viewPager = view.findViewById(R.id.common_view_pager);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public CommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setData(List<T> dataList, ViewPagerHolderCreator creator) {
        // A new adapter is built on each call, so calling again replaces the pages rather than
        // appending to them.
        adapter = new CommonViewPagerAdapter<>(dataList, creator);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Blocking interception at touch-down keeps a scrolling parent from taking the
                // gesture before the move checks below have run.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - downY;
                float dx = x - downX;
                // 竖向滑动或在第一页右滑时交给父布局处理
                if (Math.abs(dx) < Math.abs(dy) && Math.abs(dy) > touchSlop
                        || getCurrentItem() == 0 && dx > 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setCurrentItem(int currentItem) {
        viewPager.setCurrentItem(currentItem);
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }
}
