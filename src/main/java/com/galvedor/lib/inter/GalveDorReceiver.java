package com.galvedor.lib.inter;

import android.app.Notification;
import android.content.Context;

import com.galvedor.lib.bean.YxMessage;

/**
 * The app's handling of push messages: received, to be shown (the app may post its own
 * notification and return null), clicked.
 */
public interface GalveDorReceiver {

    void onMessageReceive(Context context, YxMessage message);

    Notification onNotification(Context context, YxMessage message);

    void onNotificationClicked(Context context, YxMessage message);
}
