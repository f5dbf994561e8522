/*
 * Turns callbacks from the MiPush SDK into broadcasts limited to this app's own package. The rest
 * of the app then sees them in the same shape as messages from its other channel. Command results
 * become RESULT intents that carry a method name and a translated result code. Notification and
 * pass-through messages become MESSAGE intents that carry the message bundle. Both kinds are
 * tagged with channel MIUI, which SNPushMessageReceiver reads to decide which extras to copy. A
 * successful set-alias stores its time, and each successful registration uses that time and the
 * saved registration id to decide whether to set the device id as alias again or to prune stale
 * aliases.
 */
package com.mivaro.cloud.push.pushservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.cloud.push.pushservice.util.Logger;
import com.mivaro.cloud.push.pushservice.util.PushPrefs;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 小米推送消息接收类
 */
public class MiMessageReceiver extends PushMessageReceiver
{
    /**
     * Commands not listed below return before any broadcast, so a listener never hears of them;
     * each listed command yields exactly one RESULT intent.
     */
    private static void broadcastCommandResult(Context context, MiPushCommandMessage message)
    {
        Intent intent = new Intent("com.mivaro.cloud.push.pushservice.action.RESULT");
        intent.putExtra("push_channel", "MIUI");
        String method = null;
        if ("register".equals(message.getCommand()) || "Registration".equals(message.getCommand()))
        {
            method = "method_register";
        }
        else if ("subscribe-topic".equals(message.getCommand()))
        {
            method = "method_subscribe_tags";
        }
        else if ("unsubscibe-topic".equals(message.getCommand()))
        {
            method = "method_unsubscribe_tags";
        }
        else if ("set-alias".equals(message.getCommand()))
        {
            method = "method_set_alias";
        }
        else if ("unset-alias".equals(message.getCommand()))
        {
            method = "method_unset_alias";
        }
        else if ("set-account".equals(message.getCommand()))
        {
            method = "method_set_account";
        }
        else if ("unset-account".equals(message.getCommand()))
        {
            method = "method_unset_alias";
        }
        else if ("accept-time".equals(message.getCommand()))
        {
            method = "method_set_accept_time";
        }
        else
        {
            return;
        }
        intent.putExtra("method", method);
        // SDK codes are translated into this library's own code space: 0 stays 0, four listed
        // codes get fixed values, and every other code, for example 70000005, becomes 20001.
        long resultCode = message.getResultCode();
        if (resultCode == 0L)
        {
            intent.putExtra("result_code", 0);
        }
        else if (resultCode == 70000004L)
        {
            intent.putExtra("result_code", 30600);
        }
        else if (resultCode == 70000001L)
        {
            intent.putExtra("result_code", 10002);
        }
        else if (resultCode == 70000003L)
        {
            intent.putExtra("result_code", 30601);
        }
        else if (resultCode == 70000002L)
        {
            intent.putExtra("result_code", 30612);
        }
        else
        {
            intent.putExtra("result_code", 20001);
        }
        intent.putExtra("category", message.getCategory());
        List<String> commandArguments = message.getCommandArguments();
        // A null or empty argument list adds no extra, so the receiving side gets null from
        // getStringArrayListExtra; the copy into an ArrayList is needed because that extra type
        // only accepts an ArrayList.
        if (commandArguments != null && commandArguments.size() > 0)
        {
            ArrayList<String> argList = new ArrayList<String>();
            for (String s : commandArguments)
            {
                argList.add(s);
            }

            intent.putStringArrayListExtra("command_arguments", argList);
        }
        intent.putExtra("result_message", message.getReason());
        // also deliver to stopped packages
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        // A failing broadcast is only logged, so the SDK callback never sees the exception.
        try
        {
            context.sendBroadcast(intent);
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }

    private static void broadcastMessage(Context context, MiPushMessage message)
    {
        Intent intent = new Intent("com.mivaro.cloud.push.pushservice.action.MESSAGE");
        // also deliver to stopped packages
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_channel", "MIUI");
        intent.putExtra("app_id", "");
        intent.putExtra("user_id", "");
        // Pass-through messages are marked 1 and everything else 0, the two values
        // SNPushMessageReceiver routes on; app_id and user_id are always sent as empty strings.
        intent.putExtra("pushType",
                message.getPassThrough() == 1 ? 1 : 0);
        intent.putExtra("push_bundle", message.toBundle());
        try
        {
            context.sendBroadcast(intent);
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message)
    {
        Logger.debug("Mipush", "onCommandResult is called. " + message.toString());
        // Only a successful set-alias is timestamped; onReceiveRegisterResult compares against
        // this time to decide when the alias is renewed.
        if ("set-alias".equals(message.getCommand()) && message.getResultCode() == 0L)
        {
            PushPrefs.putLong(context, "mipush_set_alias_time", System.currentTimeMillis());
        }
        broadcastCommandResult(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message)
    {
        Logger.debug("Mipush", "onNotificationMessageArrived is called. " + message.toString());
        broadcastMessage(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message)
    {
        Logger.debug("Mipush", "onNotificationMessageClicked is called. " + message.toString());
        broadcastMessage(context, message);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message)
    {
        Logger.debug("Mipush", "onReceivePassThroughMessage is called. " + message.toString());
        broadcastMessage(context, message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message)
    {
        Logger.debug("Mipush", "onReceiveRegisterResult is called. " + message.toString());
        // 刷新调用方别名
        if (message != null)
        {
            if (message.getResultCode() == 0)
            {
                // The saved registration id is read before it is overwritten with the current one,
                // so the comparison below can detect a changed id.
                List<String> allAlias = MiPushClient.getAllAlias(context);
                String lastRegId = PushPrefs.getString(context, "mipush_reg_id", "");
                String regId = MiPushClient.getRegId(context);
                PushPrefs.putString(context, "mipush_reg_id", regId);
                Logger.info("allAlias = " + allAlias
                        + ", lastRegId = " + lastRegId
                        + ", regId = " + regId);

                /** 设置别名时间超过30天，重新设置一次别名 */
                long now = System.currentTimeMillis();
                // The span is 2,592,000,000 ms; the L suffix makes the last multiply long, so the
                // product does not overflow int. With no saved time the default is now, which
                // gives 0 and no renewal.
                if (now - PushPrefs.getLong(context, "mipush_set_alias_time", now) > 30 * 24 * 60 * 60 * 1000L)
                {
                    Logger.info("大于30天，重新指定别称");
                    // Clearing the last id forces the mismatch branch below, so the alias is set
                    // again.
                    lastRegId = "";
                }
                String curDeviceId = PushHelper.getDeviceId(context);
                if (curDeviceId == null)
                {
                    Logger.error("curDeviceId is null");
                }
                else if (allAlias.size() <= 0 || TextUtils.isEmpty(regId) || !regId.equals(lastRegId))
                {
                    Logger.info("注册成功，但还需更新别称");
                    MiPushClient.setAlias(context, curDeviceId, null);
                }
                else
                {
                    boolean curAliasIsCorrect = false;
                    // Otherwise every alias other than the device id is removed, and the device id
                    // is set if it is not among them. For example, aliases [a, dev1] with device
                    // id dev1 unset a and set nothing.
                    for (String alias : allAlias)
                    {
                        if (!curDeviceId.equals(alias))
                        {
                            MiPushClient.unsetAlias(context, alias, null);
                        }
                        else
                        {
                            curAliasIsCorrect = true;
                        }
                    }
                    if (!curAliasIsCorrect)
                    {
                        Logger.info("注册成功，没有当前deviceId对应的别称，需重新指定");
                        MiPushClient.setAlias(context, curDeviceId, null);
                    }
                }
            }
        }
    }
}
