/*
 * Reads this app's version name and code from the package manager, falling back to an empty string
 * or 0, and builds the client-info string the login call sends.
 */
package com.mivaro.openplatform.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的版本信息。
 */
public class AppInfo {

    /**
     * Returns null when the package manager cannot find this app's own package name, and both
     * getters treat that as unknown.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 版本名，取不到时为空串 */
    public static String getVersionName(Context context) {
        PackageInfo pi = packageInfo(context);
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    /** 版本号，取不到时为 0 */
    public static int getVersionCode(Context context) {
        PackageInfo pi = packageInfo(context);
        return pi == null ? 0 : pi.versionCode;
    }

    /** 登录接口要的客户端信息：Android 加版本名，如 "Android_5.2.0" */
    public static String getClientInfo(Context context) {
        return "Android_" + getVersionName(context);
    }
}
