/*
 * Downloads an APK into the cache directory with VolleyManager, shows its progress as status bar
 * notifications and then opens the system package installer. Every onStartCommand first clears
 * notifications. If no file has been downloaded by this service instance yet, it starts a download
 * of the "url" extra. apkCallBack then posts throttled percentages on a quiet progress channel, an
 * error notice on failure, and on success a completion notice whose tap installs, followed by an
 * install right away. Once apkPath is set, a later start just posts the completion notice again.
 * showNotification keeps the builder, id and last channel between calls, so a change of channel
 * replaces the earlier notification with one under a new id.
 */
package com.mivaro.openplatform.tools.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.tools.R;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.File;
import java.util.UUID;

public class UpdateApkService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    /**
     * 通知ID
     */
    private int id = -1;
    /**
     * 推送管理器，状态栏
     */
    private NotificationManager manager;
    /**
     * 最后一次通知的渠道
     */
    private String lastChannel;
    /**
     * 最后一次通知的渠道名
     */
    private String lastChannelName;
    /**
     * 推送构造器
     */
    private NotificationCompat.Builder builder;
    /**
     * apk文件路径
     */
    private String apkPath;
    /**
     * 下载apk回调
     */
    private final AjaxCallBack<String> apkCallBack = new AjaxCallBack<String>() {
        /**
         * 上次刷新进度通知的时间
         */
        long lastCall;

        /**
         * 错误情况
         */
        @Override
        public void onFailure(VolleyNetError e) {
            // Switching back to the standard channel drops the progress notification and posts an
            // indeterminate error notice.
            showStatusNotification(0, 0, true, getString(R.string.login_down_error_text));
        }

        @Override
        public void onLoading(long count, long current) {
            super.onLoading(count, current);
            long now = System.currentTimeMillis();
            // count is -1 when the server sends no length; no percentage is shown then.
            if (count > 0 && now - lastCall > 50) {
                int percent = (int) (current * 1.0f / count * 100);
                String progress = percent + "%";
                showNotification(100, percent, false, progress, null, "update_channel_mosp_progress", "update_apk_install_progress");
                lastCall = System.currentTimeMillis();
            }
        }

        /**
         * 正常返回，参数为下载后的文件路径
         */
        @Override
        public void onSuccess(String url) {
            super.onSuccess(url);
            // Stored before installing, so a later start reuses this file instead of downloading
            // again.
            apkPath = url;
            // The tap-to-install notice is posted before the install attempt, so it remains
            // available if starting the installer fails.
            showStatusNotificationWithIntent(0, 0, true, getString(R.string.login_down_complete_text), createInstallIntent(url));
            legacyHook();
            try {
                installApk(url);
            } catch (Exception e) {
                Toast.makeText(UpdateApkService.this, getResources().getString(R.string.login_install_error_text), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 展示状态栏通知
     *
     * @param max           最大值
     * @param progress      当前进度的值
     * @param indeterminate 动画
     * @param text          应用更新文件下载_更新
     */
    private void showStatusNotification(final int max, final int progress, final boolean indeterminate, final String text) {
        // Start and error notices share the high-importance standard channel.
        showNotification(max, progress, indeterminate, text, null, "update_channel_mosp", "update_apk_install");
    }

    /**
     * 展示状态栏通知
     *
     * @param max           最大值
     * @param progress      当前进度的值
     * @param indeterminate 动画
     * @param text          应用更新文件下载_更新
     * @param pendingIntent 处理安装的intent
     */
    private void showStatusNotificationWithIntent(final int max, final int progress, final boolean indeterminate, final String text, PendingIntent pendingIntent) {
        showNotification(max, progress, indeterminate, text, pendingIntent, "update_channel_mosp", "update_apk_install");
    }

    /**
     * 展示通知栏通知
     *
     * @param max           最大值
     * @param progress      当前进度的值
     * @param indeterminate 动画
     * @param subTitle      副标题
     * @param intent        点击意图
     * @param channelId     通知渠道ID
     * @param channelName   通知渠道名称
     */
    private void showNotification(int max, int progress, boolean indeterminate, String subTitle, PendingIntent intent,
                                  String channelId, String channelName) {
        // 如果渠道没有改变，则不需要重新创建
        if (!channelId.equals(lastChannel)
                || !channelName.equals(lastChannelName)) {
            // A new channel, for example moving from progress to completion, forces a new builder
            // and id.
            builder = null;
            lastChannel = channelId;
            lastChannelName = channelName;
        }
        // 创建 notification
        if (builder == null) {
            // Removes the previous notification, such as the finished progress bar, before a new
            // one is posted.
            if (id > 0) {
                manager.cancel(id);
            }
            // A random UUID's hash gives the new notification id.
            id = Math.abs(UUID.randomUUID().hashCode());
            builder = new NotificationCompat.Builder(this, channelId);
        }
        // 区分 SDK 版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel;
            // Progress updates arrive up to every 50 ms, so their channel is low importance with
            // no lights, sound or vibration.
            if ("update_apk_install_progress".equals(channelName)) {
                // 进度条 notification 无声音、无震动
                notificationChannel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_LOW);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
            } else {
                notificationChannel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400});
            }
            notificationChannel.setDescription(channelName);
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);

            manager.createNotificationChannel(notificationChannel);
        }

        // 进度、图标与内容设置
        builder.setProgress(max, progress, indeterminate).setSmallIcon(R.drawable.login_icon).setAutoCancel(true)
                .setContentText(subTitle);

        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

        // Only non-progress notices get a ticker, a timestamp, high priority and default sound,
        // vibration and lights.
        if (!"update_apk_install_progress".equals(channelName)) {
            builder.setWhen(System.currentTimeMillis())
                    .setTicker(subTitle)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setDefaults(NotificationCompat.DEFAULT_ALL);
        }

        if (intent != null) {
            builder.setContentIntent(intent);
        }
        // Posting under the same id updates the existing notification in place.
        manager.notify(id, builder.build());
    }

    /**
     * 创建安装信息
     */
    private PendingIntent createInstallIntent(String path) {
        File file = new File(path);

        Uri uri = YTUtility.getUriForFile(this, file);

        // Viewing the file with the APK MIME type opens the package installer; the grant flags let
        // it read the content Uri.
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
        // notice points at this file.
        return PendingIntent.getActivity(this, 0, install, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 安装文件
     */
    private void installApk(String path) {
        File apkFile = new File(path);
        Uri uri = YTUtility.getUriForFile(this, apkFile);

        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivity(install);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears notifications left from an earlier run before new ones are posted.
        manager.cancelAll();

        if (apkPath == null || "".equals(apkPath.trim())) {
            showStatusNotification(0, 0, true, getString(R.string.login_down_star_text));
            try {
                String url = intent.getStringExtra("url");
                // A random number in the file name keeps each download in a separate file in the
                // cache directory.
                String path = getCacheDir().getPath() + File.separator + getPackageName() + Math.abs(UUID.randomUUID().hashCode()) + ".apk";
                VolleyManager volleyManager = new VolleyManager();
                volleyManager.download(url, path, apkCallBack);
            } catch (Exception e) {
                // A failure to start the download only shows the error notice; the service keeps
                // running.
                showStatusNotification(0, 0, true, getString(R.string.login_down_error_text));
            }
        } else {
            // Reuses the downloaded file rather than downloading again.
            showStatusNotificationWithIntent(0, 0, true, getString(R.string.login_down_complete_text), createInstallIntent(apkPath));
            legacyHook();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 空实现，不执行任何操作
     */
    @Deprecated
    private void legacyHook() {
    }
}
