/*
 * A draggable floating chat list window that can swap itself for the preview window. Touches in a
 * top strip, sized by a dimension resource, are claimed by the window itself rather than by its
 * child views. A tap in that strip that is not a drag shows the preview window at this window's
 * position, then removes this window. Subclasses supply the layout.
 */
package com.mivaro.live.pusher.screen_pusher.window;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.coreviews.floatwindow.BaseFloatWindow;
import com.mivaro.live.pusher.R;
import com.mivaro.live.pusher.screen_pusher.ScreenLiveSettings;

/**
 * describe：聊天消息列表
 * <p>
 */

public abstract class MsgListWindow extends BaseFloatWindow {
    /**
     * Pixel height of the top strip, read in initView; it is 0 until then, so no touch counts as
     * being in the strip before the view is set up.
     */
    public int mTopHeight;

    public MsgListWindow(Context context) {
        super(context);
    }

    @Override
    protected void initParams() {
        winParams.gravity = Gravity.TOP | Gravity.LEFT;
        winParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        winParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        winParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;//硬件加速
        winParams.x = 20;//距离边界
        // The window starts halfway down the app height; for example, an appHeight of 1920 gives y
        // = 960.
        winParams.y = (int) (appHeight * 0.5f);
    }

    @Override
    protected void initView(View root) {
        mTopHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.float_msg_item_height);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Returning true takes the whole gesture from the child views, so a tap in the strip
        // reaches this window's own click and drag handling.
        if (event.getY() < mTopHeight) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected boolean isBySide() {
        return false;
    }

    @Override
    protected boolean canMove() {
        return true;
    }

    @Override
    public abstract int getLayoutId();

    @Override
    protected void onWindowClick(boolean isMove) {
        if (isMove) {
            return;
        }
        // Only taps in the top strip collapse the list; taps lower down do nothing here.
        if (yInView < mTopHeight) {
            ScreenLiveSettings settings = ScreenLiveSettings.instance();
            BaseFloatWindow previewWindow = settings.msgPreviewWindow;
            if (previewWindow == null) {
                ToastUtil.showNonEmptyToast("创建失败...");
                return;
            }
            // The preview window is created first and then moved to this window's x and y, so it
            // appears in the same spot.
            previewWindow.createWindow(true);
            previewWindow.updatePosition(winParams.x, winParams.y);
            // This window is removed 80 ms after the preview appears rather than at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeWindow();
                }
            }, 80);
        }
    }
}
