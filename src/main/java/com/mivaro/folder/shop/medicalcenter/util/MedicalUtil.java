/*
 * Gives screen-measurement, text and null-handling helpers for the medical-center views. Content
 * height is the real screen height minus the navigation bar height. That bar height only counts
 * when a resource for it exists, the device is judged to have a bar, and the bar is judged visible
 * right now; the two private checks feed only that path. Below API 17 the checks use framework
 * resources and reflection, and from 17 on they compare real and app display metrics.
 */
package com.mivaro.folder.shop.medicalcenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.lang.reflect.Method;
import java.util.List;

public class MedicalUtil {

    /**
     * 判断是否有navigation bar
     */
    private static boolean hasNavigationBar(Activity activity) {
        // 低于 17，读取系统配置
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Resources rs = activity.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            boolean hasNav = false;
            if (id > 0) {
                hasNav = rs.getBoolean(id);
            }
            // The emulator property overrides the resource value: "1" clears it, "0" sets it, and
            // anything else or a reflection failure keeps the resource value.
            try {
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNav = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNav = true;
                }
            } catch (Exception e) {

            }
            return hasNav;
        } else { // 高于 17，用计算法
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            int realWidth = metrics.widthPixels;

            DisplayMetrics metrics2 = new DisplayMetrics();
            display.getMetrics(metrics2);
            int displayHeight = metrics2.heightPixels;
            int displayWidth = metrics2.widthPixels;

            // Any gap between the real size and the app-usable size counts as a bar, for example a
            // real height of 2340 against a usable 2214.
            return realHeight - displayHeight > 0 || realWidth - displayWidth > 0;
        }
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values: 9 dp at density 2.75
        // gives 24.75 + 0.5 = 25.25, so 25.
        return (int) (dp * scale + 0.5f);
    }

    public static int getContentHeight(Activity activity) {
        return getScreenHeight(activity) - getNavigationBarHeight(activity);
    }

    public static int getNavigationBarHeight(Activity activity) {
        // Stays 0 unless all three checks pass, so devices with hardware keys or a hidden bar
        // subtract nothing.
        int result = 0;
        Resources res = activity.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            if (hasNavigationBar(activity)) {
                boolean visible = isNavigationBarVisible(activity);
                if (visible) {
                    result = res.getDimensionPixelSize(resourceId);
                }
            }
        }
        return result;
    }

    public static int getScreenHeight(Activity activity) {
        // A null activity yields 0, and on old versions a failed reflective call also leaves 0.
        if (activity == null) {
            return 0;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        int height = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Method method = Display.class.getMethod("getRawHeight");
                height = (Integer) method.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Real metrics include the system bars, unlike getMetrics.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
        }
        return height;
    }

    public static boolean isPType() {
        // Compares the supplier type from the stored login info while ignoring case, so "p" also
        // matches.
        return "P".equalsIgnoreCase(YTLoginInfoUtils.getSupplierType(SuningPropertyApplication.getInstance().getApplicationContext()));
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 判断navigation bar 是否显示
     */

    private static boolean isNavigationBarVisible(Activity activity) {
        boolean isVisible = false;
        // Below API 17 the bar is never reported visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            View decorView = activity.getWindow().getDecorView();
            Configuration conf = activity.getResources().getConfiguration();
            if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {
                // A bar on the side takes width, not height, so only a bar shown at the bottom
                // counts. The content view must already be laid out.
                View contentView = decorView.findViewById(android.R.id.content);
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                isVisible = (point.x == contentView.getWidth() && rect.bottom != point.y);
            } else {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // In portrait the bar shows when the visible frame ends above the real bottom, for
                // example 2214 against 2340.
                isVisible = (rect.bottom != point.y);
            }
        }
        return isVisible;
    }

    /**
     * 获取高亮数字
     */
    public static SpannableStringBuilder highlightDigits(String content, int color) {
        // Adds one span per ASCII digit, so "a1b23" colours indices 1, 2 and 3, while other
        // characters and non-ASCII digits keep the default colour. Exclusive bounds keep text
        // inserted later beside a digit uncoloured.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(content);
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c >= '0' && c <= '9') {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                spannableBuilder.setSpan(colorSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableBuilder;
    }

    public static String emptyToDash(String str){
        // TextUtils.isEmpty treats null and "" as empty but not whitespace, so " " passes through
        // unchanged.
        return TextUtils.isEmpty(str) ? "-" : str;
    }

    public static String emptyToZero(String str){
        return TextUtils.isEmpty(str) ? "0" : str;
    }

    public static String emptyToZeroPrice(String str){
        // Uses a two-decimal zero so prices keep their format.
        return TextUtils.isEmpty(str) ? "0.00" : str;
    }

}
