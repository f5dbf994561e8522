package com.mivaro.alcohol.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * Where the liquor write-off requests go, and the app version they carry.
 */
public final class HostUrlUtil {

    private HostUrlUtil() {
    }

    /** The service host of the current environment, ending in "/". */
    public static String getServiceHost(Context context) {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(context.getApplicationContext());
    }

    /** The app's version name, or "" when the package can't be read. */
    public static String getAppInfo(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
