package com.mivaro.openplatform.tools;

import android.content.Context;
import android.provider.Settings;

import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.odin.utils.DfpUtil;

/**
 * 设备标识：设备指纹令牌（指纹初始化成功后才有）与系统 ANDROID_ID。取不到时为空串。
 */
public class YTDeviceUtil {

    public static String getDeviceFingerprint(Context context) {
        DeviceFpInter fp = DfpUtil.getDeviceFp();
        String token = fp == null ? null : fp.getToken();
        return token == null ? "" : token;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
