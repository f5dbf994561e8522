/*
 * A draggable floating chat preview window, the collapsed form of the message list window. Any tap
 * that is not a drag shows the list window at this window's x and y. This window is then removed
 * 80 ms later. Subclasses supply the layout.
 */
package com.mivaro.live.pusher.screen_pusher.window;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.selterel.coreviews.floatwindow.BaseFloatWindow;
import com.mivaro.live.pusher.screen_pusher.ScreenLiveSettings;

/**
 * describe：聊天消息预览
 * <p>
 */

public abstract class MsgPreviewWindow extends BaseFloatWindow {

    public MsgPreviewWindow(Context context) {
        super(context);
    }

    @Override
    protected void initParams() {
        winParams.gravity = Gravity.TOP | Gravity.LEFT;
        winParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        winParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        winParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;//硬件加速
        winParams.x = 20;//距离边界
        // The window uses the same starting spot as the list window, 20 px from the left and
        // halfway down, so swapping between the two does not move the window.
        winParams.y = (int) (appHeight * 0.5f);
    }

    @Override
    protected void initView(View root) {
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
        ScreenLiveSettings settings = ScreenLiveSettings.instance();
        BaseFloatWindow msgListWindow = settings.msgListWindow;
        // If no list window is set, nothing replaces this window, but it is still removed below.
        if (msgListWindow != null) {
            msgListWindow.createWindow(true);
            msgListWindow.updatePosition(winParams.x, winParams.y);
        }
        // The removal is delayed so the list window is already showing when this one goes away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                removeWindow();
            }
        }, 80);
    }
}
