package com.mivaro.shopprintsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Small helpers of the print SDK.
 */
public class FunctionUtils {

    /** Whether the app with this package name is installed on the device. */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
