package com.galvedor.lib.huawei;

import android.content.Context;

import com.galvedor.lib.model.PushMessage;

/**
 * Told of the Huawei channel's pass-through messages and notification clicks.
 */
public interface HWPushMessageReceiver {

    void onPushMessage(PushMessage message);

    void onNotificationClick(Context context, PushMessage message);
}
