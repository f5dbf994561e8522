/*
 * Measures the screen for popup placement: the visible height is the physical display height minus
 * the navigation bar height, and the bar height counts only when the bar is judged present and
 * also judged to take space from the window. Presence comes from comparing real and app display
 * metrics on API 17 and up, or from a system resource plus a property override below that; space
 * comes from comparing the real display size with the decor or content view.
 */
package com.mivaro.imagepick.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import java.lang.reflect.Method;

public class DPIUtil {

    /**
     * Any gap between real and app metrics, on either axis, counts as a bar; e.g. a real height of
     * 2340 against an app height of 2214 gives true.
     */
    private static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            int heightDisplay = displayMetrics.heightPixels;
            int widthDisplay = displayMetrics.widthPixels;
            DisplayMetrics appMetrics = new DisplayMetrics();
            display.getMetrics(appMetrics);
            int appHeight = appMetrics.heightPixels;
            int appWidth = appMetrics.widthPixels;
            hasNavigationBar =
                    widthDisplay - appWidth > 0 ||
                            heightDisplay - appHeight > 0;
        } else {
            Resources resources = activity.getResources();
            int resourceId =
                    resources.getIdentifier("config_showNavigationBar", "bool", "android");
            hasNavigationBar = resourceId > 0 ? resources.getBoolean(resourceId) : false;
            // The property read by reflection overrides the resource value: "1" forces false, "0"
            // forces true, anything else leaves it, and a reflection failure keeps the resource
            // value.
            try {
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {
            }
        }
        return hasNavigationBar;
    }

    public static int getVisibleHeight(Activity activity) {
        return getRealHeight(activity) - getNavigationBarHeight(activity);
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        // Below API 17 hasNavigationBarSpace returns false, so the height is 0 there whatever
        // hasNavigationBar reports; a missing dimen resource also gives 0.
        if (resourceId > 0 && hasNavigationBar(activity) && hasNavigationBarSpace(activity)) {
            height = res.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Returns 0 for a null activity, and also when the reflective getRawHeight call fails below
     * API 17.
     */
    public static int getRealHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int realHeight = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            realHeight = displayMetrics.heightPixels;
        } else {
            try {
                Method mRawHeight =
                        Display.class.getMethod("getRawHeight");
                realHeight = (Integer) mRawHeight.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return realHeight;
    }


    private static boolean hasNavigationBarSpace(Activity activity) {
        if (Build.VERSION.SDK_INT >= 17) {
            Display d = activity.getWindow().getWindowManager().getDefaultDisplay();
            Point realDisplaySize = new Point();
            d.getRealSize(realDisplaySize);
            View decorView = activity.getWindow().getDecorView();
            int orientation = activity.getResources().getConfiguration().orientation;
            // In landscape the width is compared: content exactly as wide as the real display
            // means no bar space is taken.
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                View contentView = decorView.findViewById(android.R.id.content);
                if (realDisplaySize.x == contentView.getWidth()) {
                    return false;
                }
            } else {
                // In portrait, a visible frame reaching the real display bottom means nothing is
                // reserved below it.
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                if (rect.bottom == realDisplaySize.y) {
                    return false;
                }
            }
            return true;
        }
        return false;

    }
}
