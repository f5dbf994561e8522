/*
 * Measures screen and navigation-bar sizes for an Activity and converts dp to px. getVisibleHeight
 * subtracts getNavigationBarHeight from getScreenHeight. The bar height counts only when
 * hasNavigationBar finds a bar and isNavigationBarShown finds it taking space. Most methods branch
 * at API 17 (JELLY_BEAN_MR1): newer systems are read through real display metrics, older ones
 * through resources, a system property or reflection. Nothing is cached, and each call reads the
 * display again.
 */
package com.mivaro.folder.marketing.orderdiscount.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DPIUtil {

    /**
     * On API 17+ any gap between the real size and the size reported to the app, in width or
     * height, means a bar: a real height of 1920 against an app height of 1794 leaves 126, so the
     * result is true.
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
            Resources resources = activity.getResources();
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = resources.getBoolean(id);
            }
            // Below API 17 the resource flag is the default and the system property then overrides
            // it: "1" forces false, "0" forces true, and any other value leaves it unchanged.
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
                // 读取系统属性失败时沿用资源配置的结果
            }
        }
        return hasNavigationBar;

    }

    /**
     * dp转成px
     */
    public static int dpToPx(Context context, float dpi) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28. Negative input truncates toward zero instead.
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获取可视区域
     */
    public static int getVisibleHeight(Activity activity) {
        // The real height includes the bar, so 1920 minus a shown 126 px bar gives 1794; when no
        // bar is shown the full height comes back.
        return getScreenHeight(activity) - getNavigationBarHeight(activity);
    }

    /**
     * 获得navigation bar 的高度。
     */
    public static int getNavigationBarHeight(Activity activity) {
        int result = 0;
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 unless the dimen exists and both checks pass, so callers can subtract the
        // result without testing it first.
        if (id > 0 && hasNavigationBar(activity) && isNavigationBarShown(activity)) {
            result = resources.getDimensionPixelSize(id);
        }
        return result;
    }

    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int screenHeight = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Older systems call getRawHeight by reflection; if that fails the result stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            screenHeight = dm.heightPixels;
        } else {
            try {
                Class c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRawHeight");
                screenHeight = (Integer) method.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return screenHeight;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Unlike getScreenHeight, this is the width visible to the app, not the real display
        // width.
        return display.getWidth();
    }

    /**
     * 是否显示 Navigation bar,有navigation bar但不一定就显示Navigation bar。
     */
    private static boolean isNavigationBarShown(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
            Point realSize = new Point();
            display.getRealSize(realSize);
            View view = activity.getWindow().getDecorView();

            // In landscape the bar counts as shown unless the real width equals the content view's
            // width. In portrait it counts as shown unless the visible frame reaches the real
            // height. Both read live view geometry, so the answer depends on the window having
            // been laid out.
            if (Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation) {
                View contentView = view.findViewById(android.R.id.content);
                if (realSize.x == contentView.getWidth()) {
                    return false;
                }
                return true;
            } else {
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                if (rect.bottom == realSize.y) {
                    return false;
                }
                return true;
            }
        }

        // Below API 17 the bar counts as hidden, so getNavigationBarHeight returns 0 there.
        return false;
    }
}
