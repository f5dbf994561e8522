/*
 * Reads the app's own package info and returns versionName and versionCode as strings in a new
 * map; both keys are present on every path.
 */
package com.selterel.utils.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Facts about the app.
 */
public class AndroidUtil {

    /** The app's versionName and versionCode (empty when unknown). */
    public static Map<String, String> getAppVersionInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("versionName", pi.versionName == null ? "" : pi.versionName);
            // versionCode is the int field, so 12 becomes "12".
            info.put("versionCode", String.valueOf(pi.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            info.put("versionName", "");
            info.put("versionCode", "");
        }
        return info;
    }
}
