/*
 * Base broadcast receiver that apps subclass to get push results and messages from both channels.
 * onReceive is final and dispatches on the intent action. RESULT intents become a PushResult
 * passed to onResult, MESSAGE intents are parsed into a PushMessage and routed to
 * onNotifiedMessage or onUnnotifiedMessage, and START_PUSH_SERVICE may start the service. For
 * SUNING messages not yet shown, it also posts a notification whose tap broadcasts the intent
 * again. The three callbacks do nothing unless overridden, and any exception during dispatch is
 * dropped without logging.
 */
package com.mivaro.cloud.push.pushservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mivaro.cloud.push.pushservice.util.Logger;
import com.mivaro.cloud.push.pushservice.util.PushPrefs;

/**
 * 推送服务消息接收类，外部通过继承该类实现，接收和处理推送结果对象和推送的消息.
 */
public class SNPushMessageReceiver extends BroadcastReceiver
{
    /**
     * 收到并显示通知类的消息时回调，消息内容由参数message提供
     *
     * @param context
     * @param message 参见{@link PushMessage}
     */
    public void onNotifiedMessage(Context context, PushMessage message)
    {
    }

    /**
     * 消息到达时回调，消息内容由参数message提供
     *
     * @param context
     * @param message 参见{@link PushMessage}
     */
    public void onUnnotifiedMessage(Context context, PushMessage message)
    {
    }

    /**
     * 注册或命令的结果到达时回调，结果由参数result提供
     *
     * @param context
     * @param result 参见{@link PushResult}
     */
    public void onResult(Context context, PushResult result)
    {
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Null arguments end the call silently.
        if (intent == null || context == null)
        {
            return;
        }

        try
        {
            String action = intent.getAction();
            if ("com.mivaro.cloud.push.pushservice.action.RESULT".equals(action))
            {
                /** 未指定通道时使用“SUNING”通道*/
                if (!intent.hasExtra("push_channel"))
                {
                    // The default is written into the received intent. The null check below also
                    // covers an extra that is present but null, so an intent without a channel is
                    // handled as SUNING.
                    intent.putExtra("push_channel", "SUNING");
                }
                PushResult pushResult = new PushResult();

                String sdkChannel = intent.getStringExtra("push_channel");
                if (sdkChannel == null)
                {
                    sdkChannel = "SUNING";
                }
                pushResult.setSdkChannel(sdkChannel);
                // A missing result_code reads as 0, the same value a successful MIUI command
                // sends.
                pushResult.setResultCode(intent.getIntExtra("result_code", 0));
                pushResult.setResultMessage(intent.getStringExtra("result_message"));
                pushResult.setMethod(intent.getStringExtra("method"));
                // Only MIUI results carry command arguments and category, matching the extras
                // MiMessageReceiver adds.
                if ("SUNING".equals(sdkChannel))
                {
                    // no need to do anything now
                }
                else if ("MIUI".equals(sdkChannel))
                {
                    pushResult.setCommandArguments(intent.getStringArrayListExtra("command_arguments"));
                    pushResult.setCategory(intent.getStringExtra("category"));
                }
                onResult(context, pushResult);
            }
            else if ("com.mivaro.cloud.push.pushservice.action.MESSAGE".equals(action))
            {
                PushMessage pushMessage = MessageParser.fromIntent(intent);
                // Only SUNING messages go through the ignore check; MIUI messages are always
                // delivered.
                if ("SUNING".equals(pushMessage.getSdkChannel()))
                {
                    if (PushHelper.shouldIgnoreMessage(intent))
                    {
                        return;
                    }
                }
                // Type 1 goes to onUnnotifiedMessage; type 0 splits on isNotified, and only a
                // SUNING message not yet notified gets a notification posted after the callback.
                if (1 == pushMessage.getPushType())
                {
                    onUnnotifiedMessage(context, pushMessage);
                }
                else if (pushMessage.getPushType() == 0)
                {
                    if (pushMessage.isNotified())
                    {
                        onNotifiedMessage(context, pushMessage);
                    }
                    else
                    {
                        onUnnotifiedMessage(context, pushMessage);
                        if ("SUNING".equals(pushMessage.getSdkChannel()))
                        {
                            showNotification(context, pushMessage, intent);
                        }
                    }
                }
                else
                {
                    // Any other type, for example 2, is still delivered as unnotified and then
                    // logged.
                    onUnnotifiedMessage(context, pushMessage);
                    Logger.info("无效的消息类型：" + pushMessage.getPushType());
                }
            }
            else if ("com.mivaro.cloud.push.pushservice.action.START_PUSH_SERVICE".equals(action))
            {
                Logger.info("receive start push service");
                if (PushHelper.shouldStartService(context))
                {
                    PushHelper.startService(context);
                }
            }

        }
        catch (Exception e)
        {
            /** 捕获所有异常，防止出现问题 */
        }
    }

    /**
     * 显示通知提示栏
     *
     * @param pushMessage 通知内容
     * @return 通知id
     */
    protected int showNotification(Context context, PushMessage pushMessage, Intent intent)
    {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int type = pushMessage.getNotifyType();
        PendingIntent contentIntent;
        // Tapping the notification sends the same intent back with isNotified true, which reaches
        // onNotifiedMessage. The notify id is the request code, so each notification keeps its
        // own extras.
        contentIntent = PendingIntent.getBroadcast(context, pushMessage.getNotifyId(), intent.putExtra("isNotified", true),
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();

        // The message's notify type is the default, but a stored preference replaces it when
        // present.
        if(PushPrefs.hasNotifyType(context)) {
            type = PushPrefs.getNotifyType(context);
        }
        Logger.info("显示通知的提醒类型 = " + type);
        // defaults takes the type as a bitmask of Notification.DEFAULT_* values.
        notification.defaults = type;
        notification.icon = context.getApplicationInfo().icon;
        // With no application icon, the logo is used instead; ApplicationInfo.logo exists only
        // from API 9.
        if (context.getApplicationInfo().icon == 0 && Build.VERSION.SDK_INT >= 9)
        {
            int logo = context.getApplicationInfo().logo;
            notification.icon = logo;
        }
        notification.setLatestEventInfo(context, pushMessage.getTitle(), pushMessage.getDescription(), contentIntent);
        notification.tickerText = pushMessage.getTitle();
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        try
        {
            // Posting with an id already shown replaces that notification; a failure is logged and
            // the id is still returned.
            nm.notify(pushMessage.getNotifyId(), notification);
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }
        return pushMessage.getNotifyId();
    }
}
