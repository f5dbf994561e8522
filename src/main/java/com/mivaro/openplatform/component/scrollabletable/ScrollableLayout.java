/*
 * Stacks a header (the first child) above content and scrolls the whole layout, so the header
 * slides away before the inner scrollable view takes over. onMeasure sets the scroll range to the
 * header height minus scrollHeight and makes the layout taller by that amount. dispatchTouchEvent
 * decides during each gesture whether movement scrolls this layout, goes to the children or
 * stretches an optional zoom view, and on release it may start a Scroller fling. computeScroll
 * continues that fling and, once the header is fully scrolled away, hands the remaining velocity
 * to the ScrollableHelper's view. currentScrollY, set in scrollTo, is the position that
 * isAtMaxScroll and isAtMinScroll read.
 */
package com.mivaro.openplatform.component.scrollabletable;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mivaro.openplatform.component.R;

public class ScrollableLayout extends LinearLayout {

    /**
     * Tells whether the inner scrollable view is at its top and receives leftover fling velocity;
     * its container is set through getHelper().
     */
    private ScrollableHelper helper;
    private boolean passThrough;
    private float downX;
    private float downY;
    private float lastY;
    private int touchSlop;
    private boolean verticalMove;
    /**
     * Stays true from ACTION_DOWN until movement passes touchSlop along one axis; at that point
     * verticalMove is fixed for the rest of the gesture.
     */
    private boolean directionUndecided;
    private ScrollableLayout.DIRECTION direction;
    private Scroller scroller;
    private int lastScrollY;
    /**
     * childAtTop and nearTop are captured at ACTION_DOWN and tell whether the touch began within
     * the visible header; nearTop allows clickHeadExpand extra pixels.
     */
    private boolean childAtTop;
    private boolean nearTop;
    private ScrollableLayout.OnScrollTopListener scrollTopListener;
    private LinearLayout menuBottom;
    private ViewPager viewPager;
    private RelativeLayout rlDragView;
    private OnScrollChangeListener scrollChangeListener;
    /**
     * Header pixels that stay visible when the header is fully scrolled; read from
     * cshop_htlScrollHeight and 0 by default.
     */
    private float scrollHeight;
    private boolean hideHead;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Last clamped y applied in scrollTo. View.scrollBy also ends in scrollTo, so this tracks
     * every scroll.
     */
    private int currentScrollY;
    private View headerChild;
    private int contentHeight;
    /**
     * The scroll range is minScrollY to maxScrollY; min stays 0 and max is recomputed on every
     * measure.
     */
    private int minScrollY = 0;
    private int maxScrollY = 0;

    private View zoomView;
    private int zoomBaseHeight = 0;
    private boolean canScaling = false;

    private int clickHeadExpand;//点击头部可展开的高度缓冲值
    private ImageView dragView;
    private int ivLeft ;
    private int ivRight;
    private int ivTop ;
    private int ivBottom ;
    private boolean zooming = false;
    private VelocityTracker velocityTracker;
    private Fragment fragment;

    /**
     * This constructor does not call init, so scrollHeight stays 0 and the whole header can scroll
     * off.
     */
    public ScrollableLayout(Context context) {
        super(context);
        this.helper = new ScrollableHelper();
        this.scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private void updateChildAtTop(int x, int y, int scrollY) {
        // Example: a touch at y 150 with scrollY 100 and a 300 px header gives 250 <= 300, which
        // is inside the header.
        this.childAtTop = x + scrollY <= y;
    }

    private void updateNearTop(int x, int y, int scrollY) {
        //nearTop的计算默认头部可点击的高度为0,当设置了可点击高度后，就需要加上这部分值
        if (clickHeadExpand <= 0) {
            nearTop = false;
        }
        // Same test as childAtTop, but with the header's bottom edge extended by clickHeadExpand
        // pixels.
        nearTop = (x + scrollY <= y + clickHeadExpand);
    }

    @TargetApi(14)
    private int computeFlingVelocity(int y, int duration) {
        if (this.scroller == null) {
            return 0;
        } else {
            // Below API 14 the velocity is estimated as remaining distance divided by remaining
            // time.
            return Build.VERSION.SDK_INT >= 14 ? (int) this.scroller.getCurrVelocity() : y / duration;
        }
    }

    private int subtract(int y, int duration) {
        return y - duration;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.hideHead = false;
        this.helper = new ScrollableHelper();

        this.scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.CshopScrollableLayout, defStyle, 0);
        this.scrollHeight = a.getDimension(R.styleable.CshopScrollableLayout_cshop_htlScrollHeight,0);
        a.recycle();
    }

    private void resetVelocityTracker() {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        } else {
            this.velocityTracker.clear();
        }
    }

    private void ensureVelocityTracker() {
        if (this.velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();
        // These are distances from the ACTION_DOWN point. On DOWN itself they still use the
        // previous gesture's down point and are not read.
        int x = (int) Math.abs(currentX - downX);
        int y = (int) Math.abs(currentY - downY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                passThrough = false;
                directionUndecided = true;
                verticalMove = true;
                downX = currentX;
                downY = currentY;
                lastY = currentY;
                updateChildAtTop((int) lastY, contentHeight, getScrollY());
                updateNearTop((int) lastY, contentHeight, getScrollY());
                resetVelocityTracker();
                velocityTracker.addMovement(ev);
                // Stopping any running fling makes a new touch halt the layout immediately.
                scroller.forceFinished(true);
                // DOWN always reaches the children and is always claimed, so this layout keeps
                // receiving the rest of the gesture.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (passThrough) {
                    super.dispatchTouchEvent(ev);
                    return true;
                }

                ensureVelocityTracker();
                velocityTracker.addMovement(ev);

                // Positive when the finger moved up since the last processed MOVE; lastY only
                // advances while not zooming.
                float diffY = lastY - currentY;
                if (directionUndecided) {
                    //Guesses gesture direction.
                    if (x > touchSlop && x > y) {
                        directionUndecided = false;
                        verticalMove = false;
                    } else if (y > touchSlop && y > x) {
                        directionUndecided = false;
                        verticalMove = true;
                    }
                }
                //缩放跟垂直滚动进行互斥
                if (!zooming) {
                    if (verticalMove && y > touchSlop && y > x) {
                        // Once the header is fully scrolled away, the layout scrolls back only if
                        // the inner view is at its top or the touch began near the header;
                        // otherwise the move is left to the children.
                        if (isAtMaxScroll()) {
                            if (helper.isAtTop() || nearTop) {
                                if (viewPager != null) {
                                    // Keeps the ViewPager and its parents from intercepting the
                                    // rest of this gesture.
                                    viewPager.requestDisallowInterceptTouchEvent(true);
                                }
                                // Rounds to the nearest pixel: 3.6 becomes 4 and -3.6 becomes -4. A
                                // positive diffY means the finger moved up, which scrolls the
                                // header away.
                                scrollBy(0, Math.round(diffY));
                            }
                        } else {
                            if (viewPager != null) {
                                viewPager.requestDisallowInterceptTouchEvent(true);
                            }
                            // While the header is partly visible, the layout follows the finger,
                            // and scrollBy clamps to the range.
                            scrollBy(0, Math.round(diffY));
                        }
                    }
                    lastY = currentY;
                }

                //这个只会在向下拉的时候才会进来（因为diffY < 0.0f）
                if (canScaling && zoomView != null && getFragmentWebIsTop() && isAtMinScroll()) {
                    // The stretch is a third of the vertical distance from the down point; a 90 px
                    // pull adds 30 px.
                    int extraHeight = y / 3;
                    if (extraHeight > 0 && diffY < 0.0f) {
                        setZoom(extraHeight);
                        zooming = true;
                        // Returning here keeps the move from the children, so the pull only
                        // stretches the zoom view.
                        return true;
                    } else {
                        zooming = false;
                    }
                }

                if (hideHead && !getFragmentWebIsTop() && (menuBottom != null)) {
                    // Velocity is in pixels per second, capped at maxFlingVelocity, and negated so
                    // that a positive value means the finger moves up.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float yVelocity = -velocityTracker.getYVelocity();
                    // Moving up faster than 100 px/s hides the bottom menu and moving down faster
                    // than 100 px/s shows it; slower moves leave it unchanged.
                    if (yVelocity > 100.0F) {
                        if (menuBottom.getVisibility() == VISIBLE)
                            menuBottom.setVisibility(GONE);
                    } else if (yVelocity < -100.0F) {
                        if (menuBottom.getVisibility() == GONE)
                            menuBottom.setVisibility(VISIBLE);
                    }
                }

                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                if (zoomView != null) {
                    // Runs on every release while a zoom view is set; with no stretch, the
                    // animation runs from 0 to 0.
                    animateZoomBack();
                }

                if (verticalMove && y > x && y > touchSlop) {
                    boolean consume = false;
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float yVelocity = -velocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > minFlingVelocity) {
                        direction = yVelocity > 0 ? DIRECTION.UP : DIRECTION.DOWN;
                        // consume is true when the fling needs nothing from this layout: flinging
                        // up with the header already gone, or flinging down at scrollY 0. In that
                        // case no Scroller fling starts and the children get a normal UP.
                        consume = (direction == DIRECTION.UP && isAtMaxScroll()) ||
                                (!isAtMaxScroll() && getScrollY() == 0 &&
                                        direction == DIRECTION.DOWN);
                        if (!consume) {
                            // The unbounded y limits leave computeScroll, not the Scroller, to
                            // decide where the fling stops.
                            scroller.fling(0, getScrollY(), 0, (int) yVelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                            scroller.computeScrollOffset();
                            // The downward path in computeScroll moves by the difference from
                            // lastScrollY, so the fling starts from the current offset.
                            lastScrollY = getScrollY();
                            invalidate();
                        }
                    }
                    if (!consume) {
                        if (childAtTop || !isAtMaxScroll()) {
                            int action = ev.getAction();
                            // For touches that began in the header, or while the header is partly
                            // visible, the children get CANCEL instead of UP so they do not act on
                            // the release. The event's action is restored afterwards.
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            boolean handled = super.dispatchTouchEvent(ev);
                            ev.setAction(action);
                            return handled;
                        }
                    }
                }
                break;
            default:
                super.dispatchTouchEvent(ev);
                return true;
        }

        //缩放跟垂直滚动进行互斥
        if (zooming) {
            zooming = false;
            return false;
        }

        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int newScrollY = scroller.getCurrY();
            // Upward flings scroll the layout until the header is gone, then pass the remaining
            // distance and time to the inner view as a fling.
            if (direction == DIRECTION.UP) {
                if (isAtMaxScroll()) {
                    // Example: final y 900, current 500, 600 ms total and 200 ms passed, so the
                    // helper gets 400 px over 400 ms, with velocity taken from the Scroller.
                    int relVelocity = scroller.getFinalY() - newScrollY;
                    int duration = subtract(scroller.getDuration(), scroller.timePassed());
                    int velocityY = computeFlingVelocity(relVelocity, duration);
                    helper.fling(velocityY, relVelocity, duration);
                    scroller.forceFinished(true);
                    return;
                } else {
                    scrollTo(0, newScrollY);
                }
            } else {
                // Downward flings move the layout by the Scroller's per-frame delta, but only
                // while the inner view is at its top or the touch began near the header.
                if (helper.isAtTop() || nearTop) {
                    int dy = newScrollY - lastScrollY;
                    scrollTo(0, (getScrollY() + dy));
                    // Stops once the layout is fully expanded at minScrollY.
                    if (currentScrollY <= minScrollY) {
                        scroller.forceFinished(true);
                        return;
                    }
                }
                // Another frame is requested even when the layout did not move, so the fling can
                // move it once the inner view reaches its top; deltas skipped before then are not
                // replayed.
                invalidate();

            }
            lastScrollY = newScrollY;
        }

        if (getDragView() != null) {
            getDragView().layout(getIvLeft(), getIvTop(), getIvRight(), getIvBottom());
        }

        if (getRlDragView() != null) {
            getRlDragView().layout(getIvLeft(), getIvTop(), getIvRight(), getIvBottom());
        }
    }

    public boolean isAtMinScroll() {
        return currentScrollY == minScrollY;
    }


    public boolean isAtMaxScroll() {
        return currentScrollY == maxScrollY;
    }

    @Override
    protected void onFinishInflate() {
        // The first child is the scrolling header; a clickable view consumes the touches that land
        // on it.
        headerChild = getChildAt(0);
        if (headerChild != null) {
            if (!headerChild.isClickable()) {
                headerChild.setClickable(true);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // If several ViewPagers are direct children, the last one found is used.
            if (view != null && view instanceof ViewPager) {
                viewPager = (ViewPager) view;
            }
        }

        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        headerChild = getChildAt(0);
        measureChildWithMargins(headerChild, widthMeasureSpec, 0, 0, 0);
        // Example: a 600 px header with scrollHeight 120 gives maxScrollY 480, and the layout
        // measures 480 px taller than its given height, so the content fills the view once the
        // header is scrolled off.
        maxScrollY = headerChild.getMeasuredHeight() - (int) scrollHeight;
        contentHeight = headerChild.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxScrollY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollBy(int x, int y) {
        int scrollY = getScrollY();
        int toY = y + scrollY;
        // Clamps the target, so scrollY 470 plus 30 with max 480 moves only 10.
        if (toY >= maxScrollY) {
            toY = maxScrollY;
        } else if (toY <= minScrollY) {
            toY = minScrollY;
        }
        // super.scrollBy ends in this class's scrollTo, which clamps again and updates
        // currentScrollY.
        super.scrollBy(x, toY - scrollY);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollChangeListener != null) {
            // This listener receives the requested y before it is clamped.
            scrollChangeListener.onScrollChange(y, maxScrollY);
        }
        if (hideHead) {
            // getFragmentWebIsTop returns true in every case, so both branches clamp and scroll
            // the same way.
            if (getFragmentWebIsTop()) {
                if (y >= maxScrollY) {
                    y = maxScrollY;
                } else if (y <= minScrollY) {
                    y = minScrollY;
                }
                this.currentScrollY = y;
                if (scrollTopListener != null) {
                    scrollTopListener.onScrollTop(y == maxScrollY, y, maxScrollY);
                }
                // hideHead becomes true exactly when the header is fully scrolled to maxScrollY.
                setHideHead(y == maxScrollY);
                super.scrollTo(x, y);
            }
        } else {
            if (y >= maxScrollY) {
                y = maxScrollY;
            } else if (y <= minScrollY) {
                y = minScrollY;
            }
            this.currentScrollY = y;
            if (scrollTopListener != null) {
                scrollTopListener.onScrollTop(y == maxScrollY, y, maxScrollY);
            }
            setHideHead(y == maxScrollY);
            super.scrollTo(x, y);
        }

    }

    // 视差缩放
    private void animateZoomBack() {
        // The stretch is the zoom view's measured height above zoomBaseHeight. It animates to 0 at
        // 0.5 ms per pixel, so 60 px takes 30 ms.
        float extraHeight = (float) zoomView.getMeasuredHeight() - zoomBaseHeight;
        // 添加回弹动画
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(extraHeight, 0);
        valueAnimator.setDuration((long) (extraHeight * 0.5f));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float f = (float) animator.getAnimatedValue();
                setZoom(f);
            }
        });
        valueAnimator.start();
    }

    private void setZoom(float f) {
        // 设置放大值
        ViewGroup.LayoutParams local = zoomView.getLayoutParams();
        local.height = (int) (zoomBaseHeight + f);
        zoomView.setLayoutParams(local);
    }

    /**
     * 获取WEB模板滚动位置
     */
    private boolean getFragmentWebIsTop() {
        if (fragment == null) {
            return true;
        }

        return true;
    }

    public ImageView getDragView() {
        return dragView;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public float getmScrollHeight() {
        return scrollHeight;
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public int getIvBottom() {
        return ivBottom;
    }

    public int getIvLeft() {
        return ivLeft;
    }

    public int getIvRight() {
        return ivRight;
    }

    public int getIvTop() {
        return ivTop;
    }

    /**
     * Scrollable distance of the header; it is valid only after measuring.
     */
    public int getMaxY() {
        return maxScrollY;
    }

    public RelativeLayout getRlDragView() {
        return rlDragView;
    }

    /**
     * 设置点击到头部可展开的高度缓冲值
     *
     * @param clickHeadExpand 缓冲值
     */
    public void setClickHeadExpand(int clickHeadExpand) {
        this.clickHeadExpand = clickHeadExpand;
    }

    public void setDragView(ImageView dragView) {
        this.dragView = dragView;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setHideHead(boolean hideHead) {
        this.hideHead = hideHead;
    }

    public void setIvBottom(int ivBottom) {
        this.ivBottom = ivBottom;
    }

    public void setIvLeft(int ivLeft) {
        this.ivLeft = ivLeft;
    }

    public void setIvRight(int ivRight) {
        this.ivRight = ivRight;
    }

    public void setIvTop(int ivTop) {
        this.ivTop = ivTop;
    }

    public void setMenuBottom(LinearLayout menuBottom) {
        this.menuBottom = menuBottom;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.scrollChangeListener = onScrollChangeListener;
    }

    public void setOnScrollTopListener(OnScrollTopListener onScrollTopListener) {
        this.scrollTopListener = onScrollTopListener;
    }

    public void setRlDragView(RelativeLayout rlDragView) {
        this.rlDragView = rlDragView;
    }

    public void setCanScaling(boolean canScaling) {
        this.canScaling = canScaling;
    }

    public void setmScrollHeight(float mScrollHeight) {
        this.scrollHeight = mScrollHeight;
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, -1);
    }

    @TargetApi(11)
    public ScrollableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs, defStyle);
    }

    public interface OnScrollListener {
        void onScroll(int x, int y);
    }

    public interface OnScrollChangeListener {

        void onScrollChange(int y, int maxScrollY);
    }

    public interface OnScrollTopListener {

        void onScrollTop(boolean isTop, int y, int maxScrollY);
    }

    /**
     * Set when a release starts a fling, and read by computeScroll to choose how the fling
     * proceeds.
     */
    enum DIRECTION {
        UP,
        DOWN
    }
}
