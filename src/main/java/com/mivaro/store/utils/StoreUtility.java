/*
 * Static helpers for screen height and text cleanup. getUsableScreenHeight takes the full physical
 * height from getScreenHeight and subtracts the navigation bar's dimension only when
 * hasNavigationBar reports a bar and the window layout shows it is visible. On API 17 and later
 * both helpers read real display metrics. Below that, they fall back to resources and reflection,
 * and a reflective failure keeps the default value. nullToEmpty stands apart from the screen
 * helpers.
 */
package com.mivaro.store.utils;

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
     * 是否有虚拟按键
     */
    private static boolean hasNavigationBar(Activity context) {
        boolean hasNavigationBar = false;
        //判断手机系统的版本号是否为4.2以上
        if (Build.VERSION.SDK_INT >= 17) {
            WindowManager wm = context.getWindowManager();
            Display display = wm.getDefaultDisplay();

            DisplayMetrics displayMetrics = new DisplayMetrics();

            //获取真实屏幕长宽
            display.getRealMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // A bar is assumed when the real screen exceeds the app's usable area in either
            // direction; for example, a real height of 2340 against a usable 2208 gives true.
            if (widthPixels - width > 0 || heightPixels - height > 0) {
                hasNavigationBar = true;
            }
        } else {
            //判断是否存在NavigationBar
            hasNavigationBar = false;
            // On older releases, the framework's bool resource sets the answer first. The system
            // property can then override it, with "1" forcing false and "0" forcing true, and any
            // reflection error leaves the resource value in place.
            Resources rs = context.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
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

    /**
     * Null, empty and the literal text "null" all become "", and any other string is returned
     * unchanged.
     */
    public static String nullToEmpty(String s) {
        String result = TextUtils.isEmpty(s) ? "" : s;
        if ("null".equals(result)) {
            result = "";
        }
        return result;
    }

    private static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        int screenHeight = 0;
        if (Build.VERSION.SDK_INT >= 17) {// 17就是4.2: Build.VERSION_CODES.JELLY_BEAN_MR1
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            screenHeight = dm.heightPixels;
        } else {
            Display defaultDisplay = display;
            // If reflection fails, the height stays 0.
            Method mGetRawH = null;
            try {
                mGetRawH = Display.class.getMethod("getRawHeight");
                screenHeight = (Integer) mGetRawH.invoke(defaultDisplay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return screenHeight;
    }

    public static int getUsableScreenHeight(Activity activity) {
        int screenHeight = getScreenHeight(activity);
        Resources rs = activity.getResources();
        int resourceId = rs.getIdentifier("navigation_bar_height", "dimen", "android");

        // Without the framework's bar-height dimension, or without a bar, the full screen height
        // is returned unchanged.
        if (resourceId <= 0 || !hasNavigationBar(activity)) {
            return screenHeight;
        }

        boolean isNavHidden = false;
        if (Build.VERSION.SDK_INT >= 17) {// 17就是4.2: Build.VERSION_CODES.JELLY_BEAN_MR1

            Display defaultDisplay = activity.getWindow().getWindowManager().getDefaultDisplay();
            Point realSize = new Point();
            defaultDisplay.getRealSize(realSize);

            View decorView = activity.getWindow().getDecorView();
            int i = activity.getResources().getConfiguration().orientation;
            // In landscape, content exactly as wide as the real screen means no bar is taking
            // width beside it.
            if (Configuration.ORIENTATION_LANDSCAPE == i
                    && realSize.x == decorView.findViewById(android.R.id.content).getWidth()) {
                isNavHidden = true;
            } else {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Otherwise (in portrait, or a bar along the side, which takes no height), a
                // visible frame reaching the real bottom edge means the bar is hidden.
                if (rect.bottom == realSize.y) {
                    isNavHidden = true;
                }
            }
        } else {
            // Below API 17 the bar is treated as hidden, so nothing is subtracted.
            isNavHidden = true;
        }
        int navigationBarHeight = 0;
        if (!isNavHidden) {
            navigationBarHeight = rs.getDimensionPixelSize(resourceId);
        }
        // For example, a 2340-pixel screen with a visible 132-pixel bar returns 2208.
        return screenHeight - navigationBarHeight;
    }
}
