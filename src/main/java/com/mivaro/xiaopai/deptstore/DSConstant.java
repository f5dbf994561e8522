package com.mivaro.xiaopai.deptstore;

import android.content.Context;
import android.provider.Settings;

/**
 * Values of the department-store live line: the app id sent when a live session starts and the
 * device id attached to uploaded push logs.
 */
public class DSConstant {

    public static String appId = "40000038";

    /**
     * The device's Android id, or an empty string when it can't be read.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
