/*
 * Broadcast receiver that, on any intent with an action, checks the system's running-service list
 * for ChatService and starts ChatService if it is absent. On the wakeup action on API 23 and
 * above, it also starts KeepLiveService. That service's onStartCommand arms a 30-second alarm that
 * sends this same action back here, so the two repeat as a wakeup loop.
 */
package com.mivaro.yuntai.chat.im;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import com.mivaro.yuntai.groupchat.ChatService;

/**
 * keep live receiver
 * 6.0以上机型启动 KeepLiveService 作为唤醒功能
 */
public class KeepLiveReceiver extends BroadcastReceiver {
    /**
     * Compares the class name of each of up to 200 running services with serviceName. A null
     * context or an empty name returns true, so onReceive treats the service as running and starts
     * nothing.
     */
    private static boolean isServiceRunning(Context context, String serviceName) {
        if (context == null || TextUtils.isEmpty(serviceName)) return true;
        ActivityManager serviceManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (serviceManager != null) {
            ArrayList<ActivityManager.RunningServiceInfo> running = (ArrayList<ActivityManager.RunningServiceInfo>) serviceManager.getRunningServices(200);
            if (running != null && !running.isEmpty()) {
                for (ActivityManager.RunningServiceInfo runningServiceInfo : running) {
                    if (runningServiceInfo != null && runningServiceInfo.service != null)
                        if (runningServiceInfo.service.getClassName().toString().equals(serviceName)) {
                            return true;
                        }
                }
            }
        }
        // A null manager, an empty list or no matching entry all end here, and onReceive then
        // starts the service.
        return false;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing intent, action or context ends handling before any service check or start.
        if (intent == null || intent.getAction() == null || context == null) return;
        String action = intent.getAction();
        YunTaiLog.logInfo("KeepLiveReceiver", "keep live receive action = " + action);
        //如果聊天服务没活，保活
        if (!isServiceRunning(context, ChatService.class.getName())) {
            YunTaiLog.logInfo("KeepLiveReceiver", "chat service is dead ,keep live it");
            Intent serviceIntent = new Intent(context, ChatService.class);
            context.startService(serviceIntent);
        }
        //处理module内部broadcast，管理service唤醒
        if (KeepLiveService.ACTION_WAKEUP.equals(action) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The API 23 check matches the level at which KeepLiveService arms the wakeup alarm. A
            // NoClassDefFoundError from loading that class is logged and swallowed, so the
            // broadcast still completes.
            try {
                Intent serviceIntent = new Intent(context, KeepLiveService.class);
                context.startService(serviceIntent);
            } catch (NoClassDefFoundError nm) {
                YunTaiLog.logError("KeepLiveReceiver", "keep live occurred NoClassDefFoundError KeepLiveService.class");
            }
            
        }
    }
}
