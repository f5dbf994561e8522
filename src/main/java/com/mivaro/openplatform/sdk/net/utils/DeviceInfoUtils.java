/*
 * Static readers for the app version name, the Android release, the brand, the active network
 * type, the operator name and ANDROID_ID. The readers that query the system catch every exception
 * and return an empty string instead. getOsVersion and getBrand ignore their context and return
 * Build fields directly.
 */
package com.mivaro.openplatform.sdk.net.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息：版本名、系统版本、品牌、网络类型、运营商、设备标识。取不到时返回空串。
 */
public class DeviceInfoUtils {

    public static String getVersionName(Context context) {
        try {
            // Reads this app's own package; a missing package and a null versionName both end as
            // an empty string.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName == null ? "" : pi.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    /** WIFI、MOBILE 或空串（无网络） */
    public static String getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo is null with no default network, and a known but disconnected
            // network also counts as none.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            // Every connected type other than Wi-Fi, such as ethernet or bluetooth, is reported as
            // MOBILE.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIsp(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // If getSystemService returns null, the resulting NullPointerException is caught and
            // an empty string is returned.
            String name = tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUniqueId(Context context) {
        try {
            // A null ANDROID_ID from secure settings becomes an empty string, so callers never get
            // null.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
