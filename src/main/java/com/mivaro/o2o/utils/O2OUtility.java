package com.mivaro.o2o.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Small helpers of the o2o screens: null-safe texts and request values, dp to px, the app's version
 * name, and an HTML page around a goods-detail fragment.
 */
public class O2OUtility {

    /** The text itself, or "" for null. */
    public static String safeText(String text) {
        return text == null ? "" : text;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** The app's version name, or "" when the package manager doesn't know it. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return safeText(name);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A whole page for a WebView around the given body, its images fitted to the screen's width. */
    public static String formatHtml(String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;}</style></head><body>"
                + safeText(body) + "</body></html>";
    }
}
