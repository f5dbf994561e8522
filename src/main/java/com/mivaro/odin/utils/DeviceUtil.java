/*
 * Produces device identifiers and falls back to a random UUID kept in private preferences whenever
 * the platform value cannot be read or is empty. Android ID, IMEI and MAC each store their UUID
 * under their own key, so each fallback stays the same across calls while app data exists.
 * getCompositeDeviceId joins the three values and pads or trims the result to exactly 48
 * characters.
 */
package com.mivaro.odin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            try {
                androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e2) {
                // If the second read also throws, the stored or newly created fallback UUID is
                // returned.
                return getOrCreateUuid(context, "androidid_uuid");
            }
        }
        // TextUtils.isEmpty covers both null and "", so a missing value also takes the fallback.
        if (TextUtils.isEmpty(androidId)) {
            return getOrCreateUuid(context, "androidid_uuid");
        }
        return androidId;
    }

    public static String getCompositeDeviceId(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append(getAndroidId(context));
        sb.append(getImei(context));
        sb.append(getMacAddress(context));
        // len is taken before any padding, so at most one of the two branches below applies.
        // Example: parts totalling 40 characters get 8 zeros appended, and parts totalling 60
        // characters are cut to their first 48.
        int len = sb.length();
        if (len < 48) {
            String fixStr = "000000000000000000000000000000000000000000000000";
            sb.append(fixStr.substring(0, 48 - len));
        }
        if (len > 48) {
            return sb.toString().substring(0, 48);
        }
        return sb.toString();
    }

    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception here is swallowed, which leaves imei empty so that the UUID fallback
            // below is used.
            imei = tm.getDeviceId();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(imei)) {
            return getOrCreateUuid(context, "imei_uuid");
        }
        return imei;
    }

    private static String getOrCreateUuid(Context context, String tag) {
        String uuid = "";
        // All three tags share the "device_uuid" preference file and differ only by key.
        SharedPreferences sp = context.getSharedPreferences("device_uuid", Context.MODE_PRIVATE);
        if (sp != null) {
            uuid = sp.getString(tag, "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                // commit() writes synchronously, so the next call reads back this same UUID
                // instead of generating another one.
                sp.edit().putString(tag, uuid).commit();
            }
        } else {
            // Without preferences the UUID is not stored, so each call returns a different value.
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public static String getMacAddress(Context context) {
        String mac = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // With no connection info, mac stays empty and the fallback UUID is returned.
            if (info != null) {
                mac = info.getMacAddress();
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(mac)) {
            return getOrCreateUuid(context, "mac_uuid");
        }
        return mac;
    }

}
