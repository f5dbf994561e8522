/*
 * JobService that keeps ChatService alive in two ways. First, onCreate registers a persisted
 * periodic job with id 0 for this class, and each run of that job checks ChatService again.
 * Second, each startService call on API 23 and above arms a 30-second idle-allowed alarm that
 * broadcasts ACTION_WAKEUP to KeepLiveReceiver, which starts this service again. The same
 * onStartCommand also switches the wakeLock field: the lock is acquired while the screen is off or
 * not interactive, and released while it is on. startChatServiceIfDead holds the running-service
 * scan used by onCreate and by the job.
 */
package com.mivaro.yuntai.chat.im;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import com.mivaro.yuntai.groupchat.ChatService;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class KeepLiveService extends JobService {
    /**
     * The alarm's broadcast carries this action, and KeepLiveReceiver starts this service only
     * when it sees it.
     */
    public static final String ACTION_WAKEUP = "com.mivaro.msop.wakeup";
    /**
     * Created on the first API 23+ onStartCommand of this instance and reused afterwards. It is
     * made non-reference-counted before each acquire or release, so one release frees it.
     */
    private PowerManager.WakeLock wakeLock;
    
    /**
     * Scans up to 200 running services for ChatService's class name and starts it by intent only
     * when none matches. A null or empty list counts as no match.
     */
    private void startChatServiceIfDead() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> running = (ArrayList<ActivityManager.RunningServiceInfo>) activityManager.getRunningServices(200);
        boolean haveRunning = false;
        if (running != null && !running.isEmpty()) {
            for (ActivityManager.RunningServiceInfo runningServiceInfo : running) {
                if (runningServiceInfo != null && runningServiceInfo.service != null)
                    if (runningServiceInfo.service.getClassName().toString().equals(ChatService.class.getName())) {
                        haveRunning = true;
                        break;
                    }
            }
        }
        if (!haveRunning) {
            Intent intent = new Intent(this, ChatService.class);
            startService(intent);
        }
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        YunTaiLog.logInfo("KeepLiveService", "onCreate");
        
        // Any exception from building or scheduling the job is only printed, and onCreate still
        // goes on to the ChatService check.
        try {
            YunTaiLog.logInfo("KeepLiveService", "pkg = " + getPackageName());
            // 任务构建器
            JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(this, KeepLiveService.class));
            // 1 * 60 * 1000 = 60000 ms. On newer API levels the system raises any period below its
            // minimum.
            builder.setPeriodic(1 * 60 * 1000);
            // 设置设备重启时，执行该任务
            builder.setPersisted(true);
            JobInfo info = builder.build();
            
            // 调度任务
            JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            
            scheduler.schedule(info); //启动定时任务
        } catch (Exception e) {
            e.printStackTrace();
        }
        startChatServiceIfDead();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YunTaiLog.logInfo("KeepLiveService", "onStartCommand");
        // Set when the screen is off or not interactive, or when the screen query is missing; it
        // decides between acquire and release below.
        boolean notUsePower = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // Fires 30 s later on the elapsed-time clock, even while the device is idle, and
                // sends ACTION_WAKEUP to KeepLiveReceiver. Request code 0 with flags 0 makes
                // repeated calls target the same PendingIntent.
                mgr.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (30 * 1000), PendingIntent.getBroadcast(this, 0, new Intent(KeepLiveService.this, KeepLiveReceiver.class).setAction(ACTION_WAKEUP), 0));
            } catch (Exception exception) {
                YunTaiLog.logError("KeepLiveService", "onStartCommand occurred exception");
            }
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if (wakeLock == null) {
                    // ACQUIRE_CAUSES_WAKEUP  WAKE_LOCK
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "KeepLiveService");
                }
                try {
                    // isInteractive exists from API 20 and isScreenOn before it. This block only
                    // runs on API 23 and above, so the first branch is the one taken.
                    if (Build.VERSION.SDK_INT >= 20) {
                        if (pm.isInteractive()) {
                            YunTaiLog.logInfo("KeepLiveService", "screen isInteractive");
                        } else {
                            notUsePower = true;
                        }
                        
                    } else if (Build.VERSION.SDK_INT < 20 && pm.isScreenOn()) {
                        YunTaiLog.logInfo("KeepLiveService", "screen ON");
                    } else {
                        notUsePower = true;
                    }
                } catch (NoSuchMethodError nm) {
                    // A missing method is treated like a screen that is off, so the lock gets
                    // acquired.
                    YunTaiLog.logError("KeepLiveService", "keep live occurred NoSuchMethodError");
                    notUsePower = true;
                }
                
                // 未使用电源
                if (notUsePower) {
                    // 获取新的
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        YunTaiLog.logInfo("KeepLiveService", "acquire");
                        // The isHeld guards mean repeated screen-off starts do not acquire again.
                        wakeLock.setReferenceCounted(false);
                        wakeLock.acquire();
                    }
                } else {
                    // 释放
                    if (wakeLock != null && wakeLock.isHeld()) {
                        // Once the screen is on, a held lock is dropped. Without the isHeld check,
                        // release would act on a lock that is not held.
                        YunTaiLog.logInfo("KeepLiveService", "release");
                        wakeLock.setReferenceCounted(false);
                        wakeLock.release();
                    }
                    
                }
            } catch (Exception e) {
                // A failure anywhere in the wake-lock handling is logged, and the method still
                // returns the superclass result.
                YunTaiLog.logError("KeepLiveService", "keep live occurred exception");
            }
            
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public boolean onStartJob(JobParameters params) {
        YunTaiLog.logInfo("KeepLiveService", "onStartJob");
        // Each job run repeats the ChatService check. Returning false tells JobScheduler the work
        // is already done, so no jobFinished call follows.
        startChatServiceIfDead();
        return false;
    }
    
    @Override
    public boolean onStopJob(JobParameters params) {
        YunTaiLog.logInfo("KeepLiveService", "onStopJob");
        // false asks JobScheduler not to reschedule this interrupted run.
        return false;
    }
    
    
}
