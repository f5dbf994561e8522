/*
 * Extends ListView with a pull-down refresh header and a load-more footer, each driven by a small
 * integer state machine. onTouchEvent moves headState through DONE, PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH and SCROLL_HEADER_REFRESHING, and updateHeaderView turns each state into
 * header padding, arrow animation and tip text. Lifting the finger past the threshold calls
 * OnRefreshListener.onRefresh. onScroll records whether the last row is on screen, and when
 * scrolling stops there, onScrollStateChanged shows the footer and either calls
 * OnLoadMoreListener.onLoadMore or waits for a footer tap. The caller ends each cycle:
 * onRefreshComplete hides the header and stamps the time, and resetFooterState leaves the loading
 * footer state, which until then blocks new loads and pull gestures.
 */
package com.mivaro.msop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.msopp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Registers itself as its own scroll listener in init, so a listener set later with
 * setOnScrollListener replaces it and load-more detection stops.
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 表头控件
     */
    private LinearLayout headerLayout;
    /**
     * Shown only in the refreshing state, when the arrow is hidden.
     */
    private ProgressBar headProgress;
    private TextView headTipsView;
    /**
     * Holds the last refresh time, written by onRefreshComplete and setAdapter.
     */
    private TextView lastUpdatedView;

    /**
     * Visible while loading; hidden in the tap-to-load and no-more states.
     */
    private ProgressBar footerProgress;
    private TextView footerText;

    /**
     * Flipped up when the pull passes the threshold and flipped back when it falls below it again.
     */
    private ImageView arrowImage;
    private LayoutInflater inflater;
    /**
     * 头部可见总高度
     */
    private int headHeight;
    /**
     * 头部状态标识
     */
    private int headState;
    /**
     * 尾部状态标识
     */
    private int footerState;
    /**
     * 第一个可见view项
     */
    private int firstVisibleItem;
    /**
     * 最后一个可见view项的标识
     */
    private int lastVisibleCheck;
    /**
     * 最后一个view项的标识
     */
    private int lastItemIndex;

    /**
     * 头部箭头向上和向下的旋转动画
     */
    private RotateAnimation flipUpAnimation;
    /**
     * Both animations keep their end angle (fillAfter), so the arrow stays flipped until it is
     * cleared or flipped back.
     */
    private RotateAnimation flipDownAnimation;
    /**
     * 头部箭头需要转回初始位置的标识
     */
    private boolean rotateBack;

    /**
     * 开始不放开手指
     */
    private boolean pullTracking;
    /**
     * 触摸屏幕是，用户手指Y轴坐标
     */
    private int touchStartY;

    /**
     * 描述
     */
    private String label;

    /**
     * When true, a load starts as soon as scrolling stops at the bottom; when false, the user must
     * tap the footer.
     */
    private boolean autoLoadMore = false;

    /**
     * Gates all pull handling in onTouchEvent; setOnRefreshListener sets it to true.
     */
    private boolean canRefresh = false;
    /**
     * Gates footer creation and load-more; when false, onScrollStateChanged removes a visible
     * footer.
     */
    private boolean canLoadMore = false;

    /**
     * Read by onRefreshComplete to decide whether to jump back to the first row.
     */
    private boolean moveToFirstItemAfterRefresh = false;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    /**
     * Stays null until initFooterView first runs.
     */
    private View footerView;

    /**
     * Every constructor runs the same init after the base setup, so the header is in place before
     * any adapter can be set.
     */
    public SingleLayoutListView(Context context) {
        super(context);
        init(context);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setCacheColorHint(context.getResources().getColor(R.color.transparent));
        setOnLongClickListener(null);
        inflater = LayoutInflater.from(context);
        initHeaderView();
        setOnScrollListener(this);
        // Passing 0 selects the 250 ms default in initAnimations.
        initAnimations(0);
    }

    /**
     * Footer tap handler. With refresh enabled, it starts a load even if one is already running;
     * without refresh, it ignores taps while footerState is loading. It does not call
     * updateFooterView, because startLoadMore sets the loading text itself.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (canLoadMore) {
                if (canRefresh) {
                    footerState = SCROLL_FOOTER_LOADING;
                    startLoadMore();
                } else {
                    if (footerState != SCROLL_FOOTER_LOADING) {
                        footerState = SCROLL_FOOTER_LOADING;
                        startLoadMore();
                    }
                }
            }
        }
    };

    private void initFooterView() {
        footerView = inflater.inflate(R.layout.pull_to_refresh_load_more, null);
        footerView.setVisibility(View.VISIBLE);

        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        footerText = (TextView) footerView.findViewById(R.id.load_more);
        footerView.setOnClickListener(onClickListener);

        // Added once only; every caller first checks that getFooterViewsCount() is 0.
        addFooterView(footerView);

        // The starting state follows autoLoadMore. No updateFooterView call is made here, so the
        // text stays as inflated until the next update.
        if (autoLoadMore) {
            footerState = SCROLL_FOOTER_NO_MORE;
        } else {
            footerState = SCROLL_FOOTER_CLICK_LOAD_MORE;
        }
    }

    public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
    }

    /**
     * 初始化布局
     */
    private void initHeaderView() {
        headerLayout = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_head, null);

        arrowImage = (ImageView) headerLayout
                .findViewById(R.id.head_arrowImageView);
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);
        headProgress = (ProgressBar) headerLayout
                .findViewById(R.id.head_progressBar);
        headTipsView = (TextView) headerLayout
                .findViewById(R.id.head_tipsTextView);
        lastUpdatedView = (TextView) headerLayout
                .findViewById(R.id.head_lastUpdatedTextView);
        // Measured before it is attached so its height is known; that height serves both as the
        // hidden offset and as the pull threshold.
        measureView(headerLayout);
        headHeight = headerLayout.getMeasuredHeight();
        int headWidth = headerLayout.getMeasuredWidth();
        // A negative top padding equal to the header's own height pushes it fully above the list;
        // for example, a 90 px header gets padding -90.
        headerLayout.setPadding(0, -1 * headHeight, 0, 0);
        headerLayout.invalidate();
        String sizeInfo = "width:" + headWidth + " height:" + headHeight;
        // Not selectable, so taps on the header are not treated as item clicks.
        addHeaderView(headerLayout, null, false);
        headState = DONE;
        updateHeaderView();
    }

    /**
     * Renders footerState into text and spinner visibility, and does nothing while load-more is
     * off.
     */
    private void updateFooterView() {
        if (canLoadMore) {
            switch (footerState) {
                case SCROLL_FOOTER_LOADING:
                    if (!footerText.getText().equals(R.string.p2refresh_doing_end_refresh)) {
                        footerText.setText(R.string.p2refresh_doing_end_refresh);
                        footerText.setVisibility(View.VISIBLE);
                        footerProgress.setVisibility(View.VISIBLE);
                    }
                    break;
                case SCROLL_FOOTER_CLICK_LOAD_MORE:
                    footerText.setText(R.string.p2refresh_end_click_load_more);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    break;
                case SCROLL_FOOTER_NO_MORE:
                    footerText.setText(R.string.p2refresh_end_load_more);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * DONE hides the header again with negative padding. In the two pull states the padding is
     * left to onTouchEvent, which sets it after each move.
     */
    private void updateHeaderView() {
        switch (headState) {
            case DONE:
                headerLayout.setPadding(0, -1 * headHeight, 0, 0);
                headProgress.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage
                        .setImageResource(R.drawable.app_ic_pulltorefresh_down_arrow);
                headTipsView.setText(R.string.p2refresh_pull_to_refresh);
                break;
            case PULL_TO_REFRESH:
                headProgress.setVisibility(View.GONE);
                headTipsView.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                // rotateBack is set only on the way from pull to release, so the arrow flips back
                // down only when returning from release, not on a first entry into pull.
                if (rotateBack) {
                    rotateBack = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipDownAnimation);
                    headTipsView.setText(R.string.p2refresh_pull_to_refresh);
                } else {
                    headTipsView.setText(R.string.p2refresh_pull_to_refresh);
                }
                break;
            case RELEASE_TO_REFRESH:
                arrowImage.setVisibility(View.VISIBLE);
                headProgress.setVisibility(View.GONE);
                headTipsView.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.startAnimation(flipUpAnimation);
                headTipsView.setText(R.string.p2refresh_release_refresh);
                break;
            case SCROLL_HEADER_REFRESHING:
                showHeaderRefreshing();
                break;
        }
    }

    private void showHeaderRefreshing() {
        // Zero padding shows the header at its natural height while the refresh runs.
        headerLayout.setPadding(0, 0, 0, 0);
        headProgress.setVisibility(View.VISIBLE);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.GONE);
        headTipsView.setText(R.string.p2refresh_doing_head_refresh);
    }

    /**
     * 初始动画
     *
     * @param duration
     */
    private void initAnimations(int duration) {
        // A zero or negative duration falls back to 250 ms.
        if (duration <= 0) {
            duration = 250;
        }
        Interpolator interpolatorVal = new LinearInterpolator();
        // Rotates about the arrow's centre: up goes from 0 to -180 degrees, and down reverses it.
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(interpolatorVal);
        flipUpAnimation.setDuration(duration);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(interpolatorVal);
        flipDownAnimation.setDuration(duration);
        flipDownAnimation.setFillAfter(true);
    }

    /**
     * 重新计算头部区域大小
     *
     * @param child
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // With no layout params yet, the view is measured as full width and content height.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with size 0, since no parent size exists before the
        // view is attached.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is used exactly; otherwise the content decides the height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisiableItem, int visibleItems, int totalItemsCount) {
        // onTouchEvent reads this value: a pull can only begin while position 0, the header, is on
        // screen.
        this.firstVisibleItem = firstVisiableItem;
        // Both values subtract 2, so they are equal exactly when first plus visible equals total,
        // which means the last row is on screen. For example, first 8, visible 5 and total 13 give
        // 11 and 11.
        lastVisibleCheck = (firstVisiableItem + visibleItems) - 2;
        lastItemIndex = totalItemsCount - 2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (canLoadMore) {
            // Acts only once scrolling stops at the bottom with no load running, so a fling past
            // the end cannot start several loads.
            if (lastVisibleCheck == lastItemIndex
                    && scrollState == OnScrollListener.SCROLL_STATE_IDLE && footerState != SCROLL_FOOTER_LOADING) {
                // The footer may not exist yet if setOnLoadListener ran before the adapter held
                // any rows.
                if (getFooterViewsCount() == 0) {
                    initFooterView();
                }
                if (autoLoadMore) {
                    // Both branches do the same thing: mark loading, call the listener, then show
                    // the loading footer.
                    if (canRefresh) {
                        footerState = SCROLL_FOOTER_LOADING;
                        startLoadMore();
                        updateFooterView();
                    } else {
                        footerState = SCROLL_FOOTER_LOADING;
                        startLoadMore();
                        updateFooterView();
                    }
                } else {
                    footerState = SCROLL_FOOTER_CLICK_LOAD_MORE;
                    updateFooterView();
                }
            }
        } else {
            if (footerView != null && footerView.getVisibility() == VISIBLE) {
                footerView.setVisibility(GONE);
                removeFooterView(footerView);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pull handling runs only when refresh is enabled; events still reach the base list at the
        // end.
        if (canRefresh) {
            // While a load-more runs, the pull gesture is ignored entirely.
            if (canLoadMore && footerState == SCROLL_FOOTER_LOADING) {
                return super.onTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Repeated downs at the top only move the start point.
                    if (firstVisibleItem == 0 && !pullTracking) {
                        pullTracking = true;
                        touchStartY = (int) event.getY();
                    } else if (firstVisibleItem == 0 && pullTracking) {
                        touchStartY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveY = (int) event.getY();
                    // If the list reaches the top in the middle of a drag, the pull distance
                    // counts from that point.
                    if (!pullTracking && firstVisibleItem == 0) {
                        pullTracking = true;
                        touchStartY = moveY;
                    }
                    // The state checks below run in sequence, not as alternatives, so one move can
                    // pass from DONE to pull and set the padding in the same event. The distance
                    // is divided by RATIO with integer division: with a 90 px header, the finger
                    // must travel 270 px to reach release.
                    if (headState != SCROLL_HEADER_REFRESHING && pullTracking) {
                        if (headState == RELEASE_TO_REFRESH) {
                            // Keeps the list pinned to the top while the header stretches.
                            setSelection(0);
                            if (((moveY - touchStartY) / RATIO) < headHeight
                                    && moveY - touchStartY > 0) {
                                headState = PULL_TO_REFRESH;
                                updateHeaderView();
                            } else if (moveY - touchStartY <= 0) {
                                headState = DONE;
                                updateHeaderView();
                            }
                        }
                        if (headState == PULL_TO_REFRESH) {
                            setSelection(0);
                            if (((moveY - touchStartY) / RATIO) >= headHeight) {
                                headState = RELEASE_TO_REFRESH;
                                rotateBack = true;
                                updateHeaderView();
                            } else if (moveY - touchStartY <= 0) {
                                headState = DONE;
                                updateHeaderView();
                            }
                        }
                        if (headState == DONE) {
                            if (moveY - touchStartY > 0) {
                                headState = PULL_TO_REFRESH;
                                updateHeaderView();
                            }
                        }
                        if (headState == PULL_TO_REFRESH) {
                            // The header follows a third of the drag: with headHeight 90 and a 135
                            // px drag, padding is -90 + 45 = -45, so the header is half revealed.
                            headerLayout.setPadding(0, (-1 * headHeight)
                                    + (moveY - touchStartY) / RATIO, 0, 0);
                        }
                        if (headState == RELEASE_TO_REFRESH) {
                            // Past the threshold the padding turns positive, adding blank space
                            // above the header as the drag grows.
                            headerLayout.setPadding(0, (moveY - touchStartY) / RATIO - headHeight, 0, 0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture drops back to hidden unless a refresh has already
                    // started.
                    if (headState != SCROLL_HEADER_REFRESHING) {
                        headState = DONE;
                        updateHeaderView();
                    }
                    pullTracking = false;
                    rotateBack = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (headState != SCROLL_HEADER_REFRESHING) {
                        // Releasing before the threshold cancels the pull; releasing past it
                        // starts the refresh and calls the listener once.
                        if (headState == PULL_TO_REFRESH) {
                            headState = DONE;
                            updateHeaderView();
                        }
                        if (headState == RELEASE_TO_REFRESH) {
                            headState = SCROLL_HEADER_REFRESHING;
                            updateHeaderView();
                            notifyRefresh();
                        }
                    }
                    // Cleared so that the next gesture starts tracking afresh.
                    pullTracking = false;
                    rotateBack = false;
                    break;
            }
        }
        // Any exception from the base handling is swallowed, and the event is reported as
        // unhandled.
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // With no listener set, nothing happens, not even the footer text; the caller has already
        // set footerState.
        if (loadMoreListener != null) {
            footerText.setText(R.string.p2refresh_doing_end_refresh);
            footerText.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * 获取描述
     *
     * @return
     */
    public String getLabel() {
        return label;
    }

    /**
     * 在加载完成后的 footer 的状态
     */
    public void resetFooterState() {
        // Callers must call this when a load ends; until then footerState stays loading, which
        // blocks further loads and pull gestures.
        if (autoLoadMore) {
            footerState = SCROLL_FOOTER_NO_MORE;
        } else {
            footerState = SCROLL_FOOTER_CLICK_LOAD_MORE;
        }
        updateFooterView();
    }

    /**
     * 服务器端处理数据成功后,回调此方法更新head内的相关文本内容
     */
    public void onRefreshComplete() {
        // DONE is set before updateHeaderView so that the header is hidden again.
        headState = DONE;
        // Formats the time with a fixed year-month-day hour:minute pattern in the China locale.
        String str = getResources().getString(R.string.p2refresh_refresh_lasttime) + new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date());
        lastUpdatedView.setText(str);
        updateHeaderView();
        // Resetting firstVisibleItem lets a pull start at once, before the next onScroll reports
        // the new position.
        if (moveToFirstItemAfterRefresh) {
            firstVisibleItem = 0;
            setSelection(0);
        }
    }

    /**
     * 服务器刷新数据成功后,适配器重新填充了数据，此方法修改刷新时间
     *
     */
    public void setAdapter(BaseAdapter adapter) {
        // This overloads rather than overrides ListView.setAdapter(ListAdapter), so only calls
        // whose argument is typed BaseAdapter come here and stamp the time.
        String str = getResources().getString(R.string.p2refresh_refresh_lasttime) + new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date());
        lastUpdatedView.setText(str);
        super.setAdapter(adapter);
    }

    /**
     * 数据滑动到listview底部时,是否自动加载更多
     *
     * @param autoLoad
     */
    public void setAutoLoadMore(boolean autoLoad) {
        autoLoadMore = autoLoad;
    }

    /**
     * 数据滑动到listview底部时,是否显示更多
     *
     * @param canLoadMore
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // Enabling adds a footer if none exists; disabling removes the stored footer view.
        if (canLoadMore && this.getFooterViewsCount() == 0) {
            initFooterView();
        }
        if (!this.canLoadMore) {
            removeFooterView(footerView);
        }
    }

    /**
     * 设置是否可以下拉刷新
     *
     * @param canRefresh
     */
    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * 设置标签
     *
     * @param label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 是否当数据刷新后显示第一条，默认为false，显示刷新数据后显示刷新前的数据
     *
     * @param moveToFirstItemAfterRefresh
     */
    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        this.moveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    /**
     * 当滑动到listview的底部时,回调此方法加载更多数据
     *
     * @param l
     */
    public void setOnLoadListener(OnLoadMoreListener l) {
        // A null listener is ignored and leaves the load-more settings unchanged.
        if (l != null) {
            loadMoreListener = l;
            canLoadMore = true;
            // The footer is added only when the adapter counts more rows than the header and
            // footer views; with the one header and no footer, that means a count of 2 or more.
            // Otherwise onScrollStateChanged adds it later, at the bottom.
            if (canLoadMore && getFooterViewsCount() == 0 && getAdapter() != null && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
                initFooterView();
            }
        }
    }

    /**
     * 当手指放开,开始刷新时回调此方法
     *
     * @param l
     */
    public void setOnRefreshListener(OnRefreshListener l) {
        // Null is ignored, so refresh cannot be turned off here; setCanRefresh(false) does that.
        if (l != null) {
            refreshListener = l;
            canRefresh = true;
        }
    }

    /**
     * 开始刷新回调
     *
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * 加载更多回调
     *
     */
    public interface OnLoadMoreListener {
        /**
         * 加载更多回调
         */
        void onLoadMore();
    }

    /**
     * Header states. The footer constants reuse the same numbers but are only ever compared with
     * footerState.
     */
    public static final int DONE = 3;
    public static final int PULL_TO_REFRESH = 1;
    public static final int RELEASE_TO_REFRESH = 0;
    public static final int SCROLL_FOOTER_CLICK_LOAD_MORE = 2;
    public static final int SCROLL_FOOTER_LOADING = 1;
    public static final int SCROLL_FOOTER_NO_MORE = 3;
    public static final int SCROLL_HEADER_REFRESHING = 2;
    /**
     * The pull distance is divided by this, so the header moves at a third of the finger's speed.
     */
    private static final int RATIO = 3;
}
