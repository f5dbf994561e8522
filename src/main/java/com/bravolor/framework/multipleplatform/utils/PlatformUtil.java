/*
 * Checks whether a share client is installed by asking the PackageManager for its package. The two
 * public checks differ only in the package name they pass to that lookup.
 */
package com.bravolor.framework.multipleplatform.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the share platforms' client apps are installed.
 */
public class PlatformUtil {

    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_WECHAT = "com.tencent.mm";

    private static boolean installed(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; the only thing used is whether the lookup
            // throws.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package throws NameNotFoundException, and that is read as not installed.
            return false;
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        return installed(context, PACKAGE_QQ);
    }

    public static boolean isWeChatAvailable(Context context) {
        return installed(context, PACKAGE_WECHAT);
    }
}
