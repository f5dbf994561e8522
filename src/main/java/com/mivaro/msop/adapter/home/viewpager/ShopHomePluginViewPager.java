/*
 * A pager-with-indicator container set up like CommonViewPager, with the same data and indicator
 * handling. Its touch handling addresses the ancestor five levels up rather than the direct
 * parent. On touch down that ancestor is asked not to intercept. On a mostly vertical move past
 * the slop, or a rightward drag on the first page, it is released to intercept again.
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
 * 通用容器
 * 触摸时控制外层第五级父布局是否拦截事件
 */
public class ShopHomePluginViewPager<T> extends RelativeLayout {
    private ViewPager viewPager;
    private CommonViewPagerAdapter adapter;
    private HomeViewPagerIndicator pagerIndicator;
    /**
     * Where the current gesture began, so each move is measured from the touch-down point.
     */
    private float downX = 0;
    private float downY = 0;
    private int touchSlop;

    public ShopHomePluginViewPager(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShopHomePluginViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopHomePluginViewPager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_view_pager_layout, this, true);
        viewPager = rootView.findViewById(R.id.common_view_pager);
        pagerIndicator = rootView.findViewById(R.id.indicator);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setData(List<T> listData, ViewPagerHolderCreator holderCreator) {
        adapter = new CommonViewPagerAdapter(listData, holderCreator);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // listData must be non-null, since its size sets the indicator's dot count.
        pagerIndicator.setCount(listData.size());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float curX = ev.getX();
        float curY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Needs at least five ancestors, since each getParent() here must return a parent.
                // A ViewGroup forwards this request upward, so the fifth ancestor and everything
                // above it stop intercepting, while the four nearer parents are not asked.
                getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                downX = curX;
                downY = curY;
                break;

            case MotionEvent.ACTION_MOVE:
                float dy = curY - downY;
                float dx = curX - downX;
                // Read as (|dx| < |dy| and |dy| > slop) or (page 0 and dx > 0). With an 8px slop,
                // dx 2 and dy 12 releases the outer view, while dx 20 on page 1 keeps the swipe in
                // the pager.
                if (Math.abs(dx) < Math.abs(dy) && Math.abs(dy) > touchSlop || (getCurrentItem() == 0 && dx > 0)) {
                    getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        // The event always continues to the pager, whichever way interception was set.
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
