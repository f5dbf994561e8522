/*
 * Hosts a ViewPager and a dot indicator inflated from one layout, and decides with its ancestor
 * views who handles a touch gesture. setData wraps the list in a CommonViewPagerAdapter and sizes
 * the indicator to it. Page changes reach callers through addPageChangeListener, and the indicator
 * is exposed for them to update. On touch down it asks its ancestors not to intercept, then hands
 * the gesture back once the movement turns mostly vertical or pulls right on the first page.
 */
package com.mivaro.msop.adapter.home.viewpager;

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

import com.mivaro.msopp.R;

import java.util.List;

/**
 * 首页viewPager加载容器
 */
public class CommonViewPager<T> extends RelativeLayout {
    private ViewPager viewPager;
    private CommonViewPagerAdapter adapter;
    private HomeViewPagerIndicator pagerIndicator;
    /**
     * Touch-down coordinates, kept between events so each move is measured from where the gesture
     * began.
     */
    private float downX = 0;
    private float downY = 0;
    private int touchSlop;

    public CommonViewPager(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_view_pager_layout, this, true);
        viewPager = rootView.findViewById(R.id.common_view_pager);
        pagerIndicator = rootView.findViewById(R.id.indicator);
        // Scaled distance a vertical drag must exceed before the outer views may take it.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setData(List<T> listData, ViewPagerHolderCreator holderCreator) {
        adapter = new CommonViewPagerAdapter(listData, holderCreator);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // listData must not be null here, since its size is read directly; a size of one or less
        // hides the dots.
        pagerIndicator.setCount(listData.size());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float curX = ev.getX();
        float curY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A ViewGroup forwards this request to its own parent, so every ancestor stops
                // intercepting until a move below releases them.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = curX;
                downY = curY;
                break;

            case MotionEvent.ACTION_MOVE:
                float dy = curY - downY;
                float dx = curX - downX;
                // && binds tighter than ||, so this reads (mostly vertical and past the slop) or
                // (page 0 and dragged right). With a slop of 8px, dx 3 and dy 20 releases; dx 15
                // and dy 2 releases only on page 0, where there is no earlier page.
                if (Math.abs(dx) < Math.abs(dy) && Math.abs(dy) > touchSlop || (getCurrentItem() == 0 && dx > 0)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        // Both branches still pass the event on, so the pager sees every event.
        return super.dispatchTouchEvent(ev);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public HomeViewPagerIndicator getPagerIndicator() {
        return pagerIndicator;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setIndicatorVisible(boolean isVisible) {
        if (isVisible) {
            pagerIndicator.setVisibility(VISIBLE);
        } else {
            pagerIndicator.setVisibility(GONE);
        }
    }

    public void setOffscreenPageLimit(int count) {
        viewPager.setOffscreenPageLimit(count);
    }
}
