/*
 * Gathers app and device facts through one instance bound to the application context, plus static
 * helpers that read build constants only. The instance methods query the package manager,
 * telephony, connectivity and resources on each call. Most of them turn a missing or failing value
 * into "", so SysData fields built from them are not null.
 */
package com.mivaro.sastatistics.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * App and device facts for the statistics' SysData.
 */
public class DeviceInfo {
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile DeviceInfo instance;
    private final Context context;

    public static class CarrierInfo {
        public String carrierName = "";
    }

    private DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context rather than the one passed in, so the singleton does not hold
     * on to an activity; later calls ignore their argument.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static String getModel() {
        return Build.MODEL != null ? Build.MODEL : "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The id used when neither an OAID nor an android id is there. */
    public static String getFallbackId() {
        return "";
    }

    /**
     * Rejects an empty id and one fixed value that this code does not accept as a device id.
     */
    public static boolean isValidAndroidId(String androidId) {
        return !TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId);
    }

    public String getVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    public String getAppName() {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label != null ? label.toString() : "";
    }

    /** The operator's name only when reading it is allowed. */
    public CarrierInfo getCarrierInfo(boolean allowed) {
        CarrierInfo info = new CarrierInfo();
        // When this is false, the telephony service is not touched and carrierName stays "".
        if (allowed) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getNetworkOperatorName() != null) {
                info.carrierName = tm.getNetworkOperatorName();
            }
        }
        return info;
    }

    public String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm != null ? cm.getActiveNetworkInfo() : null;
            // No active network, or one that is not connected, reports ""; Wi-Fi reports "WIFI",
            // and any other network reports the platform's type name, such as "MOBILE".
            if (ni == null || !ni.isConnected()) {
                return "";
            }
            return ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : ni.getTypeName();
        } catch (Exception e) {
            return "";
        }
    }

    public String getScreenResolution() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels from the current display metrics, for example "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
