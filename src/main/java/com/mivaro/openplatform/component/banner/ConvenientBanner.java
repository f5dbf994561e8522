/*
 * Shows a paged banner over a list of data items, with a row of indicator dots over the bottom
 * edge. When looping is on and there are at least two items, the adapter reports LOOP_FACTOR times
 * the item count and paging starts in the middle, so the pager can move either way for a long
 * stretch; realPosition maps any pager position back to a data index. Auto-turning posts turnTask
 * on a main-thread Handler; it advances one page and reposts itself, and touches, attach and
 * detach pause or resume it. setPages installs the adapter and rebuilds the dots, so it must run
 * first.
 */
package com.mivaro.openplatform.component.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivaro.openplatform.component.banner.view.CBLoopViewPager;

import com.mivaro.openplatform.component.banner.holder.CBViewHolderCreator;
import com.mivaro.openplatform.component.banner.holder.Holder;
import com.mivaro.openplatform.component.banner.listener.CallbackTouchState;
import com.mivaro.openplatform.component.banner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：每页由 CBViewHolderCreator 造的 Holder 显示一条数据；可循环、可自动翻页，
 * 底部圆点指示当前页。
 */
public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** 循环时在真实页数两侧各放这么多倍，使左右都能滑 */
    private static final int LOOP_FACTOR = 300;

    private final CBLoopViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Uses the main looper, so turnTask changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> dots = new ArrayList<ImageView>();

    private List<T> data = new ArrayList<T>();
    private CBViewHolderCreator creator;
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean manualPageable = true;
    /**
     * The intent to auto-turn. Touches and detaching only remove the pending task, so this flag is
     * what lets turning resume.
     */
    private boolean turning;
    private long autoTurningTime;
    private OnItemClickListener onItemClickListener;
    private CallbackTouchState callbackTouchState;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // Stops reposting once turning is cleared or there are fewer than two items.
            if (turning && getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With manualPageable false, the pager neither handles nor intercepts swipes, so touches
        // reach the pages and their click listeners still work.
        viewPager = new CBLoopViewPager(context) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return manualPageable && super.onTouchEvent(ev);
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return manualPageable && super.onInterceptTouchEvent(ev);
            }
        };
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        indicatorLayout.setPadding(pad, pad, pad, pad);
        addView(indicatorLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager reports loop positions; the dots need the data index.
                updateDots(realPosition(position));
            }
        });
    }

    private int getCount() {
        return data == null ? 0 : data.size();
    }

    private int realPosition(int position) {
        int count = getCount();
        // Example: with 4 items, position 602 maps to index 2.
        return count == 0 ? 0 : position % count;
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.creator = holderCreator;
        this.data = datas == null ? new ArrayList<T>() : datas;
        // A new adapter each time, so the pager picks up the new item count.
        viewPager.setAdapter(new BannerAdapter());
        setCurrentItem(0);
        // Reapplies the stored indicator images so the dot count matches the new data.
        setPageIndicator(indicatorIds);
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        indicatorIds = pageIndicatorIds;
        indicatorLayout.removeAllViews();
        dots.clear();
        // Needs two images: the one at index 0 for unselected dots and the one at index 1 for the
        // selected dot; fewer leaves no dots.
        if (pageIndicatorIds == null || pageIndicatorIds.length < 2) {
            return this;
        }
        for (int i = 0; i < getCount(); i++) {
            ImageView dot = new ImageView(getContext());
            // 3dp on each side spaces the dots apart.
            int pad = (int) (3 * getResources().getDisplayMetrics().density);
            dot.setPadding(pad, 0, pad, 0);
            dots.add(dot);
            indicatorLayout.addView(dot);
        }
        updateDots(realPosition(viewPager.getCurrentItem()));
        return this;
    }

    private void updateDots(int selected) {
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == selected ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        int horizontal = align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        lp.gravity = Gravity.BOTTOM | horizontal;
        indicatorLayout.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // The adapter's page count depends on canLoop, and POSITION_NONE makes
        // notifyDataSetChanged rebuild every page. The pager is then moved back to the same data
        // index in the new numbering.
        if (viewPager.getAdapter() != null) {
            int current = realPosition(viewPager.getCurrentItem());
            viewPager.getAdapter().notifyDataSetChanged();
            setCurrentItem(current);
        }
    }

    public void setManualPageable(boolean manualPageable) {
        this.manualPageable = manualPageable;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public void setCallbackTouchState(CallbackTouchState callbackTouchState) {
        this.callbackTouchState = callbackTouchState;
    }

    /** 第 page 页（数据下标） */
    public void setCurrentItem(int page) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // The base is a multiple of count, so base plus page % count maps back to the same data
        // index. Example: 4 items and page 6 give 600 + 2 = 602, which is index 2.
        int base = canLoop && count > 1 ? count * (LOOP_FACTOR / 2) : 0;
        // false jumps without the scroll animation.
        viewPager.setCurrentItem(base + page % count, false);
        updateDots(page % count);
    }

    public CBLoopViewPager getViewPager() {
        return viewPager;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        // Cancels any pending task first, so repeated calls never leave two turnTasks running.
        stopTurning();
        this.autoTurningTime = autoTurningTime;
        // Turning only starts when looping is on; otherwise startTurning just stops any current
        // turning.
        turning = canLoop;
        if (turning) {
            handler.postDelayed(turnTask, autoTurningTime);
        }
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    public boolean isTurning() {
        return turning;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            // Removed before posting, so reattaching never queues a second task.
            handler.removeCallbacks(turnTask);
            handler.postDelayed(turnTask, autoTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending task is dropped; turning stays true, so onAttachedToWindow can restart
        // it.
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down pauses turning without clearing the flag, so lifting the finger or a
            // cancel reposts the task.
            handler.removeCallbacks(turnTask);
            if (callbackTouchState != null) {
                callbackTouchState.onTouchStateChanged(true);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (turning) {
                handler.postDelayed(turnTask, autoTurningTime);
            }
            if (callbackTouchState != null) {
                callbackTouchState.onTouchStateChanged(false);
            }
        }
        // The event still goes on to the pager and pages after this bookkeeping.
        return super.dispatchTouchEvent(ev);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Calls the banner's item count by its qualified name, because an unqualified getCount
            // here would call this method again.
            int count = ConvenientBanner.this.getCount();
            // Example: 4 looping items report 1200 pages; a single item never loops.
            return canLoop && count > 1 ? count * LOOP_FACTOR : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = realPosition(position);
            // Every page gets a fresh holder and view; nothing is recycled, and removed views are
            // simply dropped in destroyItem.
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, data.get(real));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the data index captured at creation, not the loop position.
                        onItemClickListener.onItemClick(real);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged destroy and re-create every page instead of keeping
            // existing views.
            return POSITION_NONE;
        }
    }
}
