/*
 * Adjusts a window's alpha for dimming and reads the screen's pixel size from a Context's display
 * metrics. The alpha methods first switch to the containing window when given a sub-window, so the
 * change lands on the top-level window.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * 功能描述：窗口透明度与屏幕尺寸工具类
 */
public class YTWindowUtils {

    //窗口灰度
    public static void setWindowAlpha(Window window, float alpha) {
        // getContainer returns null for a top-level window; in that case the passed window itself
        // is changed.
        Window mainWindow = window.getContainer();
        if (mainWindow != null) window = mainWindow;
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口的透明度
        lp.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }


    // 窗口变亮
    public static void resetWindowAlpha(Window window) {
        Window mainWindow = window.getContainer();
        if (mainWindow != null) window = mainWindow;
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口的透明度
        lp.alpha = 1f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    public static int getScreenWidth(Context context) {
        int width = 0;
        // Any exception, including one from a null context, is swallowed and yields 0, so callers
        // should treat 0 as an unknown size.
        try {
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
        } catch (Exception e) {
        }
        return width;
    }

    public static int getScreenHeight(Context context) {
        int height = 0;
        try {
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            height = metrics.heightPixels;
        } catch (Exception e) {
        }
        return height;
    }
}
