/*
 * Implements a draggable overlay window that is added straight to the WindowManager above other
 * apps. Subclasses supply the layout, the click handling, the window params, and whether the
 * window moves and snaps to a screen side. The constructor inflates the layout and builds the
 * overlay params, and createWindow() then adds the view. onTouchEvent routes presses, drags and
 * releases through doActionDown, doActionMove and doActionUp, which share the press offsets and
 * the isMoved flag. Every position change goes through updatePosition, which clamps the window
 * inside the app width and height kept for the current orientation.
 */
package com.selterel.coreviews.floatwindow;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;

import com.selterel.utils.android.PluLog;
import com.selterel.utils.android.ScreenUtil;

/**
 * des：悬浮窗基类。 初始化内容  createWindow(boolean check)。
 */
public abstract class BaseFloatWindow extends FrameLayout {
    //按下时触点在该view中的相对坐标
    private float oldXInView, oldYInView;
    /**
     * Touch point minus the press offsets. It is reused by onConfigurationChanged to restore the
     * window position.
     */
    public float xInScreen, yInScreen;// 用户手指接触屏幕时触点坐标（绝对坐标）
    /**
     * Copied from the press-time offsets on the first move, so it stays fixed for the rest of a
     * drag.
     */
    protected float xInView, yInView;// 触点在该view中的相对坐标, 用户手指接触屏幕时保存不变。

    protected View rootView;

    protected WindowManager.LayoutParams winParams;

    /**
     * In landscape the width is the long screen side and the height is the short one;
     * updateAppSize swaps them when the orientation flips.
     */
    protected int appWidth;
    protected int appHeight;

    //标记是横屏还是竖屏 true横屏
    protected boolean isLand;
    //标记是靠左边还是靠右边
    protected boolean atLeft = false;

    //记录第一次点击时，手指触点到窗口对应边框的距离
    private float deltaX = 0, deltaY = 0;
    //保存按下时窗口的位置
    private float oldDeltaX = 0, oldDeltaY = 0;
    //标记是否有移动过
    private boolean isMoved = false;

    //获取一个layout布局资源
    protected abstract int getLayoutId();

    // 控件初始化
    protected abstract void initView(View rootView);

    // 是否能移动
    protected abstract boolean canMove();

    //是否靠边
    protected abstract boolean isBySide();

    /**
     * Called by createWindow just before addView, so subclasses set the window size and start
     * position in winParams here.
     */
    protected abstract void initParams();

    /**
     * isOutside is true for ACTION_OUTSIDE and false for a tap released without dragging.
     */
    protected abstract void onWindowClick(boolean isOutside);

    /**
     * getLayoutId() and initView() are called from this superclass constructor, before the
     * subclass's own field initializers run, so their overrides cannot rely on subclass fields.
     */
    @TargetApi(26)
    public BaseFloatWindow(Context context) {
        super(context);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLand = true;
        } else {
            isLand = false;
        }

        appWidth = isLand ? ScreenUtil.getInstance().getLongSide() : ScreenUtil.getInstance().getShortSide();
        appHeight = isLand ? ScreenUtil.getInstance().getShortSide() : ScreenUtil.getInstance().getLongSide();

        winParams = getWindowParams();

        if (getLayoutId() != 0) {
            rootView = LayoutInflater.from(context).inflate(getLayoutId(), this);
            initView(rootView);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private WindowManager.LayoutParams getWindowParams() {
        // O and later use TYPE_APPLICATION_OVERLAY, versions below N use TYPE_TOAST, and N up to O
        // use TYPE_SYSTEM_ALERT.
        int systemAlertWindow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : Build.VERSION
                .SDK_INT < Build.VERSION_CODES.N ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams
                .TYPE_SYSTEM_ALERT;
        // FLAG_NOT_FOCUSABLE leaves key input to the app underneath, and FLAG_WATCH_OUTSIDE_TOUCH
        // delivers the ACTION_OUTSIDE events that onTouchEvent turns into onWindowClick(true).
        WindowManager.LayoutParams winParams = new WindowManager.LayoutParams(
                systemAlertWindow,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.RGBA_8888);

        return winParams;
    }

    //大小判断是为了防止重复调用
    private boolean updateAppSize(Configuration newConfig) {
        // Returns true only when the orientation actually changed, so repeated calls with the same
        // configuration do not recompute the sizes.
        boolean tempLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        PluLog.error(">>>onConfigurationChanged + isLand:" + tempLand);
        if (isLand != tempLand) {
            isLand = tempLand;

            appWidth = isLand ? ScreenUtil.getInstance().getLongSide() : ScreenUtil.getInstance().getShortSide();
            appHeight = isLand ? ScreenUtil.getInstance().getShortSide() : ScreenUtil.getInstance().getLongSide();

            return true;
        }

        return false;
    }

    /**
     * Does nothing if the view is already attached or if the last accepted call was under 80 ms
     * ago. On failure with reTry set, it tries once more after 1 s with reTry false, so retries
     * never chain.
     */
    public synchronized void createWindow(final boolean reTry) {
        PluLog.error(">>>createWindow");
        try {
            final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null && !ViewCompat.isAttachedToWindow(this)) {
                if (isFastClick(80)) {
                    return;
                }

                // Refreshes the sizes before initParams, because the orientation may have changed
                // while the window was not attached.
                updateAppSize(getContext().getResources().getConfiguration());

                initParams();

                if (getParent() == null) {
                    windowManager.addView(this, winParams);
                    // Runs the starting position through updatePosition so that it is clamped on
                    // screen.
                    updatePosition(winParams.x, winParams.y);
                }
            }
        } catch (Exception e) {
            PluLog.error(">>>createWindow failed:" + e);
            if (reTry) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createWindow(false);
                    }
                }, 1000L);
            }
        }
    }

    //保持前一次的x,y位置
    protected synchronized void doActionDown(MotionEvent mMoveEvent) {
        oldXInView = mMoveEvent.getX();
        oldYInView = mMoveEvent.getY();

        //手指在屏幕上的x坐标 减去 手指在视图上的触摸位置x 减去 窗口x
        deltaX = mMoveEvent.getRawX() - oldXInView - winParams.x;
        deltaY = mMoveEvent.getRawY() - oldYInView - winParams.y;

        // The window position at press time, which doActionMove compares against to detect a real
        // drag.
        oldDeltaX = winParams.x;
        oldDeltaY = winParams.y;

        PluLog.error(">>>doActionDown ---yInView:" + yInView + " ---deltaY:" + deltaY + " ---oldDeltaY:" + oldDeltaY);
    }

    protected synchronized void doActionMove(MotionEvent mMoveEvent) {
        //移动时的x,y = 当前event的x - 前一个触摸view的x - 前一个的窗口x移动距离
        //当前窗口移动的x = 当前的逻辑x - 前一个的逻辑x
        float moveX = mMoveEvent.getRawX() - deltaX;
        // Raw position with the constant gap removed; subtracting the in-view offset next gives
        // the candidate window origin.
        float moveY = mMoveEvent.getRawY() - deltaY;

        //如果确定是move，那么还原到第一次move前的状态。
        if (!isMoved) {
            // Until the drag threshold is passed, the press-time offsets are kept as the drag
            // anchor.
            xInView = oldXInView;
            yInView = oldYInView;
        }

        // Continuing the example: rawY 520 gives moveY 460, so curDeltaY is 420, which is 20 away
        // from oldDeltaY 400 and passes the threshold.
        float curDeltaX = moveX - oldXInView;
        float curDeltaY = moveY - oldYInView;

        //这里是有做判断，x 或 y 相对按下时的位置移动超过8像素后，才开始更新移动的距离。
        if (isMoved || Math.abs(oldDeltaX - curDeltaX) > 8f ||
                Math.abs(oldDeltaY - curDeltaY) > 8f) {
            // Until either axis passes the threshold, isMoved stays false and ACTION_UP counts as a
            // click.
            isMoved = true;
            xInScreen = moveX;
            yInScreen = moveY;
            // The window origin is the touch position minus the in-view offset, so the point under
            // the finger stays under it.
            updatePosition(moveX - xInView, moveY - yInView);
        }

    }

    //这里的updatePosition ，粘性的移动
    protected synchronized void doActionUp(MotionEvent mMoveEvent) {
        PluLog.error(">>>doActionUp:" + isMoved + " ---yInScreen:" + yInScreen);
        // Snaps to the nearer side. For example, with appWidth 1080 a release at x 700 is past 540
        // and goes right, where updatePosition clamps it to 1080 minus the window width.
        if (isBySide() && isMoved) {
            xInScreen = mMoveEvent.getRawX();
            yInScreen = mMoveEvent.getRawY();
            xInScreen -= deltaX;
            yInScreen -= deltaY;
            if (xInScreen > appWidth / 2) {
                xInScreen = xInView + appWidth;
                atLeft = false;
            } else {
                xInScreen = xInView;
                atLeft = true;
            }

            updatePosition(xInScreen - xInView, yInScreen - yInView);
        }

        // A press counts as a click only when it never passed the drag threshold and the window is
        // still attached.
        if (!isMoved && ViewCompat.isAttachedToWindow(this)) {
            onWindowClick(false);
        }

        // Reset so that the next gesture starts as a potential click.
        isMoved = false;
    }

    /**
     * 判断是否重复操作
     */
    private long lastClickTime = 0;

    /**
     * Returns true when called within needTime ms of the last accepted call. lastClickTime
     * advances only on accepted calls, so a burst of rejected calls does not extend the wait.
     */
    public boolean isFastClick(final long needTime) {
        long time = System.currentTimeMillis();
        if ((time - lastClickTime) < needTime) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-snaps to the remembered side using the new width; y is kept and clamped by
        // updatePosition to the new height.
        if (updateAppSize(newConfig)) {
            if (isBySide()) {
                if (atLeft) {
                    xInScreen = xInView;
                } else {
                    xInScreen = appWidth + xInView;
                }
            }

            if (ViewCompat.isAttachedToWindow(this)) {
                // The int casts drop the fractional part before clamping.
                updatePosition((int) (xInScreen - xInView), (int) (yInScreen - yInView));
            }
        }
    }

    //执行的顺序是先InterceptTouch，判断这次是否属于滑动，然后再执行touch。
    //如果是在一个容器类的view里滑动，一定会把move的事件给拦截掉。所以这里必须要复写拦截。这个对于自定义容器布局很有效。
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When canMove() is true, every touch is intercepted, so child views never receive touches
        // and all gestures reach onTouchEvent.
        if (canMove() || super.onInterceptTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction() is not masked, so secondary-pointer actions match no case and are ignored.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                doActionDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                doActionMove(ev);
                break;
            case MotionEvent.ACTION_UP:
                doActionUp(ev);
                break;
            case MotionEvent.ACTION_OUTSIDE:
                onWindowClick(true);
                break;
        }

        return super.onTouchEvent(ev);
    }

    //移除窗口
    public synchronized void removeWindow() {
        PluLog.error(">>>removeWindow");
        final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Removes the view only while it is attached, so calling this twice, or before
        // createWindow, does nothing.
        if (windowManager != null && ViewCompat.isAttachedToWindow(this)) {
            windowManager.removeView(this);
        }
    }

    public void updatePosition(float x, float y) {
        // For example, appWidth 1080, width 200 and x 950 give x 880, and xInScreen becomes
        // xInView plus 880.
        if (winParams.width + x > appWidth) {
            x = appWidth - winParams.width;
            xInScreen = xInView + x;
        }

        if (winParams.height + y > appHeight) {
            y = appHeight - winParams.height;
            yInScreen = yInView + y;
        }
        // Negative positions are pinned to 0 without adjusting xInScreen or yInScreen.
        winParams.x = x < 0 ? 0 : (int) x;
        winParams.y = y < 0 ? 0 : (int) y;

        try {
            WindowManager windowManager = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.updateViewLayout(BaseFloatWindow.this, winParams);
            }
        } catch (IllegalArgumentException e) {
            // updateViewLayout throws IllegalArgumentException when the view is not attached to
            // the window manager, which happens when a move is requested before createWindow has
            // added it.
            e.printStackTrace();
        }
    }


}
