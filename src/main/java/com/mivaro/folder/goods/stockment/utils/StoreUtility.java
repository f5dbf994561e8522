/*
 * Computes screen heights for an Activity: getVisibleHeight subtracts getNavigationBarHeight from
 * getRawHeight. The bar height counts only when hasNavigationBar and isNavigationBarVisible both
 * return true. On API 17 and up these checks compare the real display size with the app's metrics
 * or its visible frame. Below API 17 the raw height comes from a reflective Display call and the
 * bar's presence from a system resource and a system property, but isNavigationBarVisible returns
 * false there, so the bar height is always 0. emptyIfNull is a separate string helper used when
 * showing names.
 */
package com.mivaro.folder.goods.stockment.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class StoreUtility {

    /**
     * Reports whether the device has a software navigation bar. On API 17+ getRealMetrics includes
     * the bar and getMetrics excludes it, so any gap means a bar: real 1080x2340 against 1080x2214
     * gives a height gap of 126 and returns true.
     */
    private static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = activity.getWindowManager().getDefaultDisplay();

            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);

            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            d.getMetrics(displayMetrics);

            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            hasNavigationBar = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
        } else {
            // Below API 17 the answer starts from the framework boolean resource and stays false
            // when that resource id is not found.
            boolean hasNavigationBarInBootOption = false;

            Resources resources = activity.getResources();
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBarInBootOption = resources.getBoolean(id);
            }

            hasNavigationBar = hasNavigationBarInBootOption;

            // The system property overrides the resource setting: "1" means hardware keys, "0" means a navigation bar
            try {
                // Any reflection failure is swallowed by the empty catch, leaving the
                // resource-based value in place.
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

    /**
     * 获取可见屏幕的大小
     *
     * @param activity
     * @return 屏幕高度
     */
    public static int getVisibleHeight(Activity activity) {
        int visibleHeight = 0;

        // Example: a raw height of 2340 with a visible 126-pixel bar gives 2214; with no bar, or
        // below API 17, the full raw height is returned.
        visibleHeight = getRawHeight(activity) - getNavigationBarHeight(activity);

        return visibleHeight;
    }

    /**
     * 获得底部导航栏高度
     **/
    public static int getNavigationBarHeight(Activity activity) {
        int navigationBarHeight = 0;
        Resources resources = activity.getResources();
        // An id of 0 means the framework has no such dimension, and the height stays 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度  
        if (resourceId > 0 && hasNavigationBar(activity) && isNavigationBarVisible(activity)) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    /**
     * 获取屏幕原始尺寸高度，包括虚拟功能键高度
     *
     * @param activity
     * @return
     */
    public static int getRawHeight(Activity activity) {
        // A null activity yields 0 instead of failing.
        if (null == activity) {
            return 0;
        }

        int realHeight = 0;

        Display display = activity.getWindowManager().getDefaultDisplay();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(realDisplayMetrics);

            realHeight = realDisplayMetrics.heightPixels;

        } else {
            try {
                // Below API 17 the height comes from Display.getRawHeight through reflection; if
                // that fails, the stack trace is printed and 0 is returned.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                realHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return realHeight;
    }

    /**
     * Always false below API 17, because only the API 17+ branch can set the flag.
     */
    private static boolean isNavigationBarVisible(Activity activity) {
        boolean isVisible = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager windowManager = activity.getWindow().getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Point realDisplaySize = new Point();
            display.getRealSize(realDisplaySize);
            int displayHeight = realDisplaySize.y;
            int displayWidth = realDisplaySize.x;
            View decorView = activity.getWindow().getDecorView();
            int orientation = activity.getResources().getConfiguration().orientation;
            // In landscape the bar can sit at the side, so the content width is compared with the
            // real width; a bar along the side takes no height, so it counts only when the visible
            // frame also stops short of the real bottom. In portrait, the bottom of the visible
            // frame is compared with the real height.
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                View contentView = decorView.findViewById(android.R.id.content);
                int visibleWidth = contentView.getWidth();
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                if (displayWidth != visibleWidth && displayHeight != rect.bottom) {
                    isVisible = true;
                }
            } else {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.bottom;
                if (displayHeight != visibleHeight) {
                    isVisible = true;
                }
            }
        }
        return isVisible;
    }

    /**
     * Treats null, the empty string and the literal text "null" alike and returns "" for all
     * three; any other value comes back unchanged.
     */
    public static String emptyIfNull(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value) ? "" : value;
    }

}
