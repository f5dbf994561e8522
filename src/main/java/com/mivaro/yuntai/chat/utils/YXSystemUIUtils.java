/*
 * Bar heights are looked up by name among the platform's own dimension resources. The width comes
 * from the context's current display metrics.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes of the system bars and the screen, in pixels.
 */
public class YXSystemUIUtils {

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int getSystemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such resource, so a missing bar
        // measures 0 pixels.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
