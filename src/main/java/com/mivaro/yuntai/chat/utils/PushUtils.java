package com.mivaro.yuntai.chat.utils;

import android.content.Context;

import com.galvedor.lib.GalveDorManager;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * The push tokens this device holds, one per push channel, for the device registration (0070).
 * A channel the app does not register with answers "".
 */
public class PushUtils {

    public static String getSuningPushToken(Context context) {
        return GalveDorManager.getToken();
    }

    public static String getHuaweiToken(Context context) {
        return GalveDorManager.getHuaweiToken(context);
    }

    public static String getMiToken(Context context) {
        String regId = MiPushClient.getRegId(context);
        return regId == null ? "" : regId;
    }

    /** The app registers no Meizu push client. */
    public static String getMeizuToken(Context context) {
        return "";
    }

    /** The app registers no Getui push client. */
    public static String getGetuiToken(Context context) {
        return "";
    }
}
