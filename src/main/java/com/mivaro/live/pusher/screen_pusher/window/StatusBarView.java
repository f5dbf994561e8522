/*
 * A draggable floating record button that docks to a screen side. It starts at x = appWidth and
 * 60% of the app height. The icon shows the privacy state from ScreenLiveSettings and fades to
 * half opacity 3 s after it is shown or released. A delayed UIRunnable sends an UPDATE_UI message,
 * and UIHandler then sets the alpha. Any position change brings back full opacity and cancels the
 * pending fade. A real tap opens the control window on the same side and at the same spot, then
 * removes this button 150 ms later.
 */
package com.mivaro.live.pusher.screen_pusher.window;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.selterel.coreviews.floatwindow.BaseFloatWindow;
import com.selterel.utils.android.PluLog;
import com.mivaro.live.pusher.R;
import com.mivaro.live.pusher.screen_pusher.ScreenLiveSettings;

/**
 * describe：录屏按钮
 * <p>
 */

public class StatusBarView extends BaseFloatWindow {
    /**
     * Index 0 is used when privacy is on and index 1 otherwise.
     */
    private static final int[] ICONS = {R.mipmap.btn_rec_lock, R.mipmap.btn_rec_option_h};
    /**
     * The delay before fading is 3000 ms.
     */
    private static final long TIME_TO_TRANSPARENT = 3 * 1000L;
    private static final int UPDATE_UI = 1;

    private ImageView icon;
    /**
     * new Handler() binds to the Looper of the thread that builds this view, so the view must be
     * built on a thread that has one, such as the main thread.
     */
    private UIHandler handler = new UIHandler();
    private UIRunnable uiRunnable = new UIRunnable();

    public StatusBarView(Context context) {
        super(context);
    }

    @Override
    protected boolean canMove() {
        return true;
    }

    @Override
    protected boolean isBySide() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.float_window_status;
    }

    @Override
    protected void initParams() {
        winParams.gravity = Gravity.TOP | Gravity.LEFT;
        winParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        winParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        winParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;//硬件加速
        // 默认的位置
        winParams.x = appWidth;//距离边界
        winParams.y = (int) (appHeight * 0.6f);
    }

    @Override
    protected void initView(View root) {
        icon = root.findViewById(R.id.small_icon);
        boolean isPrivacy = ScreenLiveSettings.instance().isPrivacy;
        icon.setBackgroundResource(isPrivacy ? ICONS[0] : ICONS[1]);
        // The first fade is scheduled as soon as the view is set up.
        hideStatusLogo();
    }

    public void showStatusLogo() {
        if (icon != null) {
            boolean isPrivacy = ScreenLiveSettings.instance().isPrivacy;
            icon.setBackgroundResource(isPrivacy ? ICONS[0] : ICONS[1]);
            icon.setAlpha(1f);
        }
        if (handler != null) {
            // Passing null removes both a pending UIRunnable and any queued UPDATE_UI message, so
            // the icon stays opaque until hideStatusLogo is called again.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected synchronized void doActionUp(MotionEvent event) {
        super.doActionUp(event);
        // Releasing the button starts the 3 s fade countdown again.
        hideStatusLogo();
    }

    @Override
    protected void onWindowClick(boolean isMove) {
        if (isMove) {
            return;
        }
        //300ms内多次操作，不执行
        if (!ViewCompat.isAttachedToWindow(this) || isFastClick(300L)) {
            return;
        }
        showStatusLogo();
        try {
            ScreenLiveSettings settings = ScreenLiveSettings.instance();
            if (settings.controlWindow != null) {
                settings.controlWindow.updateSide(atLeft);
                settings.controlWindow.createWindow(true);
                // The control window is raised by its startPaddingTop; for example, y 1152 with
                // padding 40 places it at 1112.
                settings.controlWindow.updatePosition(winParams.x, winParams.y - settings.controlWindow.startPaddingTop);
            }
            // The button is removed 150 ms after the control window is created.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeWindow();
                }
            }, 150);
        } catch (Exception e) {
            // Any failure is only logged, and the button stays on screen.
            PluLog.error(">>>>>onWindowClick:" + e.toString());
        }
    }

    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_UI:
                    // Only UPDATE_UI is handled; any other message is ignored.
                    icon.setAlpha(0.5f);
                    break;
            }
        }
    }

    class UIRunnable implements Runnable {

        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = UPDATE_UI;
            handler.sendMessage(message);
        }
    }

    private void hideStatusLogo() {
        if (handler == null) {
            handler = new UIHandler();
        }
        if (uiRunnable == null) {
            uiRunnable = new UIRunnable();
        }
        // The icon fades after 3 s unless showStatusLogo clears the queue first.
        handler.postDelayed(uiRunnable, TIME_TO_TRANSPARENT);
    }

    @Override
    public void updatePosition(float xInscreen, float yInscreen) {
        super.updatePosition(xInscreen, yInscreen);
        // Every position update, including each step of a drag, brings back full opacity and
        // cancels the pending fade.
        showStatusLogo();
    }
}
