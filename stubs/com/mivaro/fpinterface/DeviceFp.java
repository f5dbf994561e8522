package com.mivaro.fpinterface;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the device-fingerprint SDK, a risk-control service that can't be had here. It
 * collects nothing and calls no server: init hands the callback a token made on this device (a
 * random id kept in the app's preferences), whatever the environment.
 */
public final class DeviceFp {
    public enum ENV { PRD, PRE, PREN, SIT }

    private DeviceFp() {
    }

    public static void init(Context context, FpInitCallback callback, String appKey, ENV env, Object options) {
        if (callback == null) {
            return;
        }
        if (context == null) {
            callback.onFail("context is null");
            return;
        }
        final String token = deviceToken(context);
        callback.onSuccess(new DeviceFpInter() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }

    static String deviceToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_fp", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
