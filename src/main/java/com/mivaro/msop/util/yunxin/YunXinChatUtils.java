package com.mivaro.msop.util.yunxin;

import android.content.Context;
import android.content.Intent;

import com.mivaro.event.EventBus;
import com.mivaro.msop.push.event.PushEvent;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msop.util.ActivityUtils;

/**
 * Opens the chat: the messages tab of the main screen, starting the app when it isn't running.
 */
public class YunXinChatUtils {
    /** Index of the messages tab in the main screen's tab bar. */
    private static final int MESSAGE_TAB = 1;

    public static void openChat(Context context) {
        if (ActivityUtils.isActivityRunning(MainActivity.class)) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
            EventBus.getDefault().post(new PushEvent(9437185, Integer.valueOf(MESSAGE_TAB)));
        } else {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        }
    }
}
