/*
 * Handler driving a per-second countdown shown on CameraLiveActivity. setCountdown seeds the
 * seconds and start posts the first delayed tick. Each tick updates the activity text and reposts
 * itself until zero, and the weak reference lets a destroyed activity end the ticking.
 */
package com.mivaro.xiaopai.sop.livepush.camera;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CountdownHandler extends Handler {

    private boolean counting = false;

    private int remainingSeconds;

    public WeakReference<CameraLiveActivity> activityRef;

    CountdownHandler(CameraLiveActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private static String formatTwoDigits(int i) {
        return String.format("%02d", i);
    }

    public String formatCountdown(int remainingSeconds) {
        String str;
        if (remainingSeconds == 0) {
            str = "00:00";
        } else {
            // Hours are dropped: 3725 seconds leaves 125, shown as 02:05.
            int touzhuTime = remainingSeconds % 3600;
            str = formatTwoDigits(touzhuTime / 60) + ":" +
                    formatTwoDigits(touzhuTime % 60);
        }
        return str;
    }

    @Override
    public void handleMessage(Message msg) {
        //页面已经销毁时不再处理定时任务
        CameraLiveActivity activity = activityRef.get();
        if (activity == null) return;

        if (msg.what == 0) {
            // Example: with 3 seconds, ticks show 00:02, 00:01 and 00:00 with the start suffix,
            // then the fourth tick shows the in-progress text and stops.
            if (remainingSeconds == 0) {
                activity.setRedPackText("正在疯抢中");
                stop();
            } else {
                remainingSeconds--;
                activity.setRedPackText(formatCountdown(remainingSeconds) + "后开始");
                scheduleTick();
            }
        }
    }

    public void scheduleTick() {
        // Removing first keeps at most one pending tick, even when start and a running tick
        // overlap.
        removeMessages(0);
        sendEmptyMessageDelayed(0, 1000);
    }

    public void setCountdown(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    public void start() {
        if (!counting) {
            counting = true;
            scheduleTick();
        }
    }

    public void stop() {
        counting = false;
        removeMessages(0);
    }
}
