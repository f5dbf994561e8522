/*
 * Bridges Huawei push callbacks to the listeners that GalveDorManager holds. A new token is stored
 * through TokenStore before the registration listener hears of it. Pass-through payloads and
 * tapped notifications are parsed into PushMessage and handed to the message listener. When a
 * listener field is still null, the callback is only logged and nothing is delivered.
 * Connection-state changes are only logged.
 */
package com.galvedor.lib.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.model.PushMessage;
import com.galvedor.lib.util.PushMessageParser;
import com.galvedor.lib.util.TokenStore;
import com.galvedor.lib.util.YXLog;

/**
 * Receives Huawei push callbacks and forwards them to the listeners held in static fields of
 * GalveDorManager.
 */
public class GalveDorHWReceiver extends PushReceiver {

    // 华为通道获取到 Token 回调 接入方想要知道则可自行实现接口回调实现
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        YXLog.info("GalveDor:[GalveDorHWReceiver]", "[onToken] 获取服务端华为 Token = " + token);
        // The token is persisted before the null check below, so it is kept even when no
        // registration listener has been set.
        TokenStore.saveToken(context,token);
        if (GalveDorManager.mHWPushRegisterResultReceiver == null) {
            YXLog.error("GalveDor:[GalveDorHWReceiver]", "[registerHuaWeiPush] 传入 GalveDorManager.mHWPushRegisterResultReceiver 为空");
        } else {
            GalveDorManager.mHWPushRegisterResultReceiver.onToken(token);
        }
    }

    // 华为通道获取到自定义透传消息 回调
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        YXLog.info("GalveDor:[GalveDorHWReceiver]", "[onToken] 获取服务端自定义透传消息处理");
        try {
            // Decoding, parsing and the listener call all sit inside this try, so any exception
            // from them is logged and dropped rather than thrown back to the push service.
            String content = new String(msg, "UTF-8");
            YXLog.info("GalveDor:[GalveDorHWReceiver]", "[onToken] 获取服务端自定义透传消息 content = " + content);
            PushMessage pushMessage = PushMessageParser.parse(content);
            if (GalveDorManager.mHWPushMessageReceiver == null) {
                YXLog.error("GalveDor:[GalveDorHWReceiver]", "[registerHuaWeiPush] 传入 GalveDorManager.mHWPushMessageReceiver 为空");
            } else {
                GalveDorManager.mHWPushMessageReceiver.onPushMessage(pushMessage);
            }
        } catch (Exception e) {
            YXLog.error("GalveDor:[GalveDorHWReceiver]", "[onPushMsg] 获取服务端自定义透传消息失败：" + e);
        }
        // False is returned on every path, success or failure.
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        YXLog.info("GalveDor:[GalveDorHWReceiver]", "[onEvent] 获取服务端通知栏消息点击事件处理");
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing id yields 0, which the check below treats as no notification to cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            String content = (String) extras.get("pushMsg");
            // 取消被点击的通知
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            YXLog.info("GalveDor:[GalveDorHWReceiver]", "[onEvent] 获取服务端通知栏消息 content = " + content);
            PushMessage pushMessage = PushMessageParser.parse(content);
            if (GalveDorManager.mHWPushMessageReceiver == null) {
                YXLog.error("GalveDor:[GalveDorHWReceiver]", "[registerHuaWeiPush] 传入 GalveDorManager.mHWPushMessageReceiver 为空");
            } else {
                GalveDorManager.mHWPushMessageReceiver.onNotificationClick(context, pushMessage);
            }

        }

        // The superclass handler runs for every event type, after any click handling above.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        YXLog.info("GalveDor:[GalveDorHWReceiver]", "[onPushState] Push连接状态为:" + pushState);
    }



}
