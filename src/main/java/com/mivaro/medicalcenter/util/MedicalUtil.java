/*
 * Stateless static helpers for the medical screens: defaults for empty strings, dp-to-pixel
 * rounding, digit coloring, a null-safe list check, a login user-type check, and the usable screen
 * height. getContentHeight combines the private getRealHeight and hasNavigationBar. It starts from
 * the full physical height and subtracts the navigation bar height only when a bar exists and is
 * judged to be showing.
 */
package com.mivaro.medicalcenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

    // "-"
    public static String dashIfEmpty(String str) {
        // TextUtils.isEmpty is true for null and for an empty string, so both become "-". A string
        // of spaces is returned unchanged.
        return TextUtils.isEmpty(str) ? "-" : str;
    }

    // dp转px
    public static int dpToPx(Context context, float f) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 13 dp at
        // density 2.75 gives 35.75 + 0.5 = 36.25, cast to 36. Negative results are truncated
        // toward zero instead.
        return (int) (f * density + 0.5f);
    }

    // 筛选数字并改变颜色
    public static SpannableStringBuilder highlightDigits(String s, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(s);

        for (int i = 0; i < s.length(); i++) {
            // 48 to 57 are the codes of ASCII '0' to '9', so other digit forms are not colored.
            // Each digit gets its own one-character span, so "305" gets three spans.
            if ((s.charAt(i) >= 48) && (s.charAt(i) <= 57)) { // 0-9
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                builder.setSpan(colorSpan, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return builder;
    }

    // "0"
    public static String zeroIfEmpty(String str) {
        return TextUtils.isEmpty(str) ? "0" : str;
    }

    // 获取屏幕原始尺寸高度，包括虚拟功能键高度
    private static int getRealHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int dpi = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        // From API 17, getRealMetrics reports the full display height. Older versions call
        // getRawHeight through reflection, and if that fails the result stays 0.
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            dpi = displayMetrics.heightPixels;
        } else {
            try {
                Method method = Display.class.getMethod("getRawHeight");
                dpi = (Integer) method.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return dpi;
    }

    // 判断是否存在虚拟按键
    private static boolean hasNavigationBar(Activity activity) {
        boolean hasSoftwareKeys = false;

        if (Build.VERSION.SDK_INT >= 17) {
            Display d = activity.getWindowManager().getDefaultDisplay();

            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);

            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            d.getMetrics(displayMetrics);

            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            // A bar is assumed whenever the real display exceeds the app's display metrics in
            // either direction, for example real 1080x2340 against 1080x2214.
            hasSoftwareKeys = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
        } else {
            Resources resources = activity.getResources();
            // Below API 17, the framework resource config_showNavigationBar gives the default. The
            // system property qemu.hw.mainkeys overrides it: "1" forces false, "0" forces true,
            // and anything else or a failed read keeps the resource value.
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            hasSoftwareKeys = id > 0 ? resources.getBoolean(id) : false;

            try {
                @SuppressWarnings("rawtypes")
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasSoftwareKeys = false;
                } else if ("0".equals(navBarOverride)) {
                    hasSoftwareKeys = true;
                }
            } catch (Exception e) {
                // 读取失败时沿用资源配置的结果
            }
        }

        return hasSoftwareKeys;
    }

    // 方法描述: 获取实际内容区域高度，去除虚拟功能键高度
    // 参 数 值: Activity activity
    // 返回参数: int
    public static int getContentHeight(Activity activity) {
        int realHeight = getRealHeight(activity);
        int vitualHeight = 0;
        Resources resources = activity.getResources();

        // 虚拟功能键高度
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Because && short-circuits, hasNavigationBar runs only when the navigation_bar_height
        // dimension exists.
        if (id > 0 && hasNavigationBar(activity)) {
            // 判断虚拟键当前是否实际显示
            int result;

            if (Build.VERSION.SDK_INT >= 17) {
                Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
                Point realPoint = new Point();
                display.getRealSize(realPoint);

                Configuration cfg = activity.getResources().getConfiguration();
                View decoreView = activity.getWindow().getDecorView();
                // 1 counts the bar as showing until a check below finds otherwise; the bar height
                // is subtracted only while it stays 1.
                result = 1;
                // Orientation 2 is landscape. There, a bar on the side takes width, not height,
                // so only a bar shown at the bottom is subtracted.
                if (2 == cfg.orientation) {
                    View contentView = decoreView.findViewById(android.R.id.content);
                    Rect rect = new Rect();
                    decoreView.getWindowVisibleDisplayFrame(rect);
                    // In landscape, nothing is subtracted when the content width differs from the
                    // screen width or the visible frame reaches the screen bottom.
                    if (realPoint.x != contentView.getWidth() || rect.bottom == realPoint.y) {
                        result = 0;
                    }
                } else {
                    // 系统窗口的可见区域，底边与屏幕底边重合时虚拟键未显示
                    Rect rect = new Rect();
                    decoreView.getWindowVisibleDisplayFrame(rect);
                    if (rect.bottom == realPoint.y) {
                        result = 0;
                    }
                }

            } else {
                // Below API 17, the full height is returned.
                result = 0;
            }

            if (result != 0) {
                vitualHeight = resources.getDimensionPixelSize(id);
            }
        }
        // Example: real height 2340 with a 126 px bar, in portrait with the visible frame ending
        // at 2214, gives 2340 - 126 = 2214.
        return realHeight - vitualHeight;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    // "0.00"
    public static String zeroDecimalIfEmpty(String price) {
        return TextUtils.isEmpty(price) ? "0.00" : price;
    }

    /**
     * 判断是否为P用户
     */
    public static boolean isPlatformUser() {
        // equalsIgnoreCase matches "P" or "p" and is false for null, so a missing value counts as
        // not a P user.
        if ("P".equalsIgnoreCase(YTLoginInfoUtils.b(SuningPropertyApplication.f().getApplicationContext())))
            return true;
        return false;
    }
}
