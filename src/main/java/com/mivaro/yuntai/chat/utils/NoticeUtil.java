/*
 * Collects the chat's alert helpers: a tone and a vibration, each gated by a setting; a toast
 * posted through the caller's Handler; a foreground check by process importance; and cancelling a
 * chat's notification. The methods share no state.
 */
package com.mivaro.yuntai.chat.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;

import java.util.List;

/**
 * 新消息提醒: the notice tone and vibration that the settings switch on, short notices, and the
 * notification of a chat.
 */
public class NoticeUtil {
    private static final long VIBRATE_MILLIS = 300L;

    /** 按设置播放提示音和/或震动 */
    public static void playVoiceOrVibrate(Context context) {
        if (SettingUtil.isVoice(context)) {
            int tone = YunxinPreferenceUtil.getCheckedVoice(context);
            // A stored tone of 0 means none was chosen and falls back to the bundled message tone.
            // create gives null when the resource cannot be played.
            MediaPlayer player = MediaPlayer.create(context, tone != 0 ? tone : R.raw.yt_chat_msg);
            if (player != null) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Each alert gets its own player, which is released when it finishes so
                        // repeated alerts do not leave players open.
                        mp.release();
                    }
                });
                player.start();
            }
        }
        if (SettingUtil.isVibration(context)) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_MILLIS);
            }
        }
    }

    /** 在主线程提示 */
    public static void showMessageNotice(final Context context, final String text, Handler handler) {
        // Posted so the toast is shown on the handler's thread, which must be the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only this app's own process, matched by package name, decides the result, and the
            // first match returns. No match, or no process list, gives false.
            if (TextUtils.equals(process.processName, context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** 取消该会话的通知 */
    public static void cancelNotification(Context context, String channelId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && channelId != null) {
            // The notification id is the chat id's hashCode, so this cancels only a notification
            // posted under that same derived id.
            nm.cancel(channelId.hashCode());
        }
    }
}
