/*
 * Edge-docked floating control window for a live screen stream: a main button plus privacy,
 * message and camera buttons that fan out from it. createWindow plays a 250 ms animation that
 * flies the sub-buttons out of the main button onto an arc on the side away from the edge. The
 * main button either broadcasts ACTION_START when the app is not in the foreground, or swaps this
 * window for the StatusBarView, which collapses it in 300 ms and removes it. The other buttons
 * toggle flags in the ScreenLiveSettings singleton, update their icons, and show or hide the
 * camera, message list and preview windows or call the privacy callback. initView reads the same
 * flags, so a recreated window shows the current toggles.
 */
package com.mivaro.live.pusher.screen_pusher.window;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.coreviews.floatwindow.BaseFloatWindow;
import com.selterel.utils.android.PluLog;
import com.mivaro.live.pusher.R;
import com.mivaro.live.pusher.constant.PusherConstant;
import com.mivaro.live.pusher.screen_pusher.ScreenLiveSettings;

public class MainControlWindow extends BaseFloatWindow implements View.OnClickListener{

    private ImageView mControl, mPrivacy, mCamera, mMessage;
    /**
     * Arc span in degrees for the sub-buttons; with three buttons they sit at -69, 0 and 69
     * degrees.
     */
    private static final int TOTAL_DEGREE = 138;
    /**
     * Vertical offset of the main button inside the window; onWindowClick adds it so the status
     * bar lines up with that button.
     */
    public int startPaddingTop;

    public MainControlWindow(Context context) {
        super(context);
    }

    @Override
    protected boolean isBySide() {
        return true;
    }

    @Override
    protected boolean canMove() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.float_window_control;
    }

    @Override
    public synchronized void createWindow(boolean atLeftSide) {
        super.createWindow(atLeftSide);
        // The fan uses the atLeft field, which updateSide can also set, not the argument directly;
        // 3 requests all three sub-buttons.
        initGroupView(atLeft, 3);
    }

    @Override
    protected void initParams() {
        winParams.gravity = Gravity.LEFT | Gravity.TOP;//窗口定位大小
        winParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        winParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        winParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // A non-zero position from an earlier layout is kept; otherwise the window starts at x =
        // appWidth and 60% down, e.g. appHeight 2000 gives y 1200.
        if (winParams.x == 0 && winParams.y == 0) {
            winParams.x = appWidth;//默认位置
            winParams.y = (int) (appHeight * 0.6f);
        }
    }

    @Override
    protected void initView(View view) {
        // E.g. a total height of 60 px and a 40 px button give an offset of (60 - 40) / 2 = 10 px.
        startPaddingTop = (getResources().getDimensionPixelOffset(R.dimen.float_total_height) - getResources().getDimensionPixelOffset(R.dimen.float_btn_width)) / 2;
        mControl = (ImageView) findViewById(R.id.btn_main);
        mPrivacy = (ImageView) findViewById(R.id.btn_privacy);
        mCamera = (ImageView) findViewById(R.id.btn_camera);
        mMessage = (ImageView) findViewById(R.id.btn_message);
        mControl.setOnClickListener(this);
        mPrivacy.setOnClickListener(this);
        mCamera.setOnClickListener(this);
        mMessage.setOnClickListener(this);
        //初始化交互状态
        ScreenLiveSettings settings = ScreenLiveSettings.instance();
        mPrivacy.setBackgroundResource(settings.isPrivacy ? R.mipmap.btn_rec_lock : R.mipmap.btn_rec_lock_off);
        // In privacy mode the main button shows the lock icon too, so the collapsed state still
        // shows privacy is on.
        mControl.setBackgroundResource(settings.isPrivacy ? R.mipmap.btn_rec_lock : R.mipmap.btn_rec_option_h);
        mCamera.setBackgroundResource(settings.isCameraShowing ? R.mipmap.btn_rec_cameraoff : R.mipmap.btn_rec_camera);
        mMessage.setBackgroundResource(settings.isMessageShowing ? R.mipmap.btn_rec_chatoff : R.mipmap.btn_rec_chat);
    }

    /**
     * 初始化状态栏按钮状态
     */
    private void initGroupView(boolean isLeft, int divideNum) {
        View views[];
        //只有一份时仅展示隐私按钮
        if (divideNum == 1) {
            // A single slot shows only the privacy button, placed at 0 degrees.
            views = new View[]{mPrivacy};
        } else {
            views = new View[]{mPrivacy, mMessage, mCamera};
        }
        int padding = getResources().getDimensionPixelOffset(R.dimen.float_extra_padding);
        int buttonWidth = getResources().getDimensionPixelOffset(R.dimen.float_btn_width);
        int navigateWidth = getResources().getDimensionPixelOffset(R.dimen.float_total_width);
        //动画路径半径
        double circleR = 1.44 * buttonWidth;
        //主按钮位置
        final int firstButtonX = isLeft ? padding : (navigateWidth - buttonWidth - padding);
        mControl.setTranslationX(firstButtonX);
        mControl.setAlpha(1f);

        int sDegree;//子按钮初始位置的度数
        if (divideNum <= 1) {
            sDegree = 0;
        } else {
            // Integer division: three slots give 138 / 2 = 69 degrees between buttons; the first
            // slot is at 0 only when divideNum is 1 or less.
            sDegree = TOTAL_DEGREE / (divideNum - 1);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        //主按钮动画效果
        ObjectAnimator controlScaleX = ObjectAnimator.ofFloat(mControl, "scaleX", new float[]{1f, 1.4f, 1f});
        ObjectAnimator controlScaleY = ObjectAnimator.ofFloat(mControl, "scaleY", new float[]{1f, 1.4f, 1f});
        // The main button pulses from 1 to 1.4 and back while the others fly out.
        animatorSet.play(controlScaleX).with(controlScaleY);

        //子按钮
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setVisibility(View.VISIBLE);
                // For three buttons: privacy at -69, message at 0, camera at 69; e.g. radius 57.6
                // puts privacy about 20.6 px out and 53.8 px down, since -sin(-69°) is positive
                // and screen y grows downward.
                int degree = divideNum <= 1 ? sDegree : (i * sDegree - 69);
                double radin = Math.toRadians(degree);
                double startY = -Math.sin(radin) * circleR;
                double startX = Math.cos(radin) * circleR;
                float sx = (float) startX;
                // On the right edge x is mirrored so the fan opens toward the screen, not off it.
                sx = isLeft ? firstButtonX + sx : firstButtonX - sx;
                float sy = (float) startY;
                //全部移动,并显示
                animatorSet = doSimpleAnim(animatorSet, firstButtonX, sx, 0, sy, views[i]);
            }
        }

        animatorSet.setDuration(250);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * 收起扇形并消失
     */
    public void closeWithAnim(Animator.AnimatorListener animatorListener) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The main button is included, so the whole window shrinks to 30% and fades out before
        // removal.
        View[] views = new View[]{mCamera, mMessage, mPrivacy, mControl};
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                ObjectAnimator sx = ObjectAnimator.ofFloat(views[i], "scaleX", new float[]{1, 0.3f});
                ObjectAnimator sy = ObjectAnimator.ofFloat(views[i], "scaleY", new float[]{1, 0.3f});
                ObjectAnimator akp = ObjectAnimator.ofFloat(views[i], "alpha", new float[]{1, 0});
                animatorSet.play(sx).with(sy).with(akp);
            }
        }
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        // The listener gets both end and cancel, so the caller can act either way.
        animatorSet.addListener(animatorListener);
        animatorSet.start();
    }

    //飞行并放大显示
    private AnimatorSet doSimpleAnim(AnimatorSet animatorSet, float sx, float ex, float sy, float ey, View view) {
        if (view == null) {
            return animatorSet;
        }
        ObjectAnimator px = ObjectAnimator.ofFloat(view, "translationX", new float[]{sx, ex});
        ObjectAnimator py = ObjectAnimator.ofFloat(view, "translationY", new float[]{sy, ey});
        // Scale starts at 0, overshoots to 1.2 and settles at 1, so each button pops out as it
        // flies.
        ObjectAnimator sx1 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0, 1.2f, 1f});
        ObjectAnimator sy1 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0, 1.2f, 1f});
        ObjectAnimator akp = ObjectAnimator.ofFloat(view, "alpha", new float[]{0, 1f});
        animatorSet.play(sx1).with(sy1).with(px).with(py).with(akp);
        return animatorSet;
    }

    /**
     * 应用进程是否在前台
     */
    public static boolean checkTopActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Returns false only when a process with this package name is found that is not
        // foreground; if none matches, the result is true.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())
                    && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onWindowClick(boolean fromMove) {
        // Ignored while detached, or when isFastClick(300) reports a repeat click.
        if (!ViewCompat.isAttachedToWindow(this) || isFastClick(300)) {
            return;
        }
        try {
            ScreenLiveSettings settings = ScreenLiveSettings.instance();
            if (settings.statusBarView == null) {
                // The status bar window is created once and reused on later collapses.
                settings.statusBarView = new StatusBarView(getContext());
            }
            settings.statusBarView.createWindow(true);//默认左边
            // Placed at this window's position, shifted down by startPaddingTop to match the main
            // button.
            settings.statusBarView.updatePosition(winParams.x, winParams.y + startPaddingTop);
            closeWithAnim(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removal on both end and cancel means the window still leaves if the
                    // animation is interrupted.
                    removeWindow();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    removeWindow();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } catch (Exception e) {
            // On any exception the control window stays as it is and the error is only logged.
            PluLog.error(">>>>>onWindowClick:" + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        final ScreenLiveSettings settings = ScreenLiveSettings.instance();
        if (v.getId() == R.id.btn_main) {//控制按钮
            if (!MainControlWindow.checkTopActivity(getContext())) {
                Intent startIntent = new Intent(PusherConstant.ACTION_START);
                // Sent with the broadcast permission, so only receivers holding it get the start
                // action.
                getContext().sendBroadcast(startIntent, PusherConstant.PERMISSION_BROADCAST);
            } else {
                // In the foreground the main button collapses the fan instead of broadcasting.
                onWindowClick(false);
                return;
            }
        } else if (v.getId() == R.id.btn_camera) {//摄像头
            // The flag and icon toggle first; the camera window is created lazily and kept in the
            // settings for reuse.
            settings.isCameraShowing = !settings.isCameraShowing;
            mCamera.setBackgroundResource(settings.isCameraShowing ? R.mipmap.btn_rec_cameraoff : R.mipmap.btn_rec_camera);
            if (settings.cameraView == null) {
                settings.cameraView = new FrontRxCameraView(getContext());
            }
            if (settings.isCameraShowing) {
                settings.cameraView.createWindow(true);
            } else {
                settings.cameraView.removeWindow();
            }
        } else if (v.getId() == R.id.btn_message) {//消息
            settings.isMessageShowing = !settings.isMessageShowing;
            mMessage.setBackgroundResource(settings.isMessageShowing ? R.mipmap.btn_rec_chatoff : R.mipmap.btn_rec_chat);
            BaseFloatWindow listView = settings.msgListWindow;
            // Without a registered list window, a toast is shown and nothing is opened or removed.
            if (listView == null) {
                ToastUtil.showNonEmptyToast("创建失败...");
                return;
            }
            if (settings.isMessageShowing) {
                listView.createWindow(true);
            } else {
                // Hiding the list also removes the preview window if one exists.
                listView.removeWindow();
                BaseFloatWindow previewView = settings.msgPreviewWindow;
                if (previewView != null) {
                    previewView.removeWindow();
                }
            }
        } else if (v.getId() == R.id.btn_privacy) {//隐私模式
            settings.isPrivacy = !settings.isPrivacy;
            mPrivacy.setBackgroundResource(settings.isPrivacy ? R.mipmap.btn_rec_lock : R.mipmap.btn_rec_lock_off);
            mControl.setBackgroundResource(settings.isPrivacy ? R.mipmap.btn_rec_lock : R.mipmap.btn_rec_option_h);
            // Calls the control installed by the capture service when streaming started.
            ScreenLiveSettings.instance().winControl.switchPrivacy(settings.isPrivacy);
        }
    }

    public void updateSide(boolean atLeft) {
        // Only stored; it takes effect on the next createWindow, when the fan is laid out for that
        // side.
        this.atLeft = atLeft;
    }

}
