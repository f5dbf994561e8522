/*
 * Screen metric helpers: static density conversions and display size queries that take a Context,
 * the real display size of an Activity, and a shared instance created by init. That instance keeps
 * the context and the long and short display sides measured at construction, so later rotation
 * does not change them. getInstance returns null until init has run.
 */
package com.selterel.utils.android;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public class ScreenUtil {
    private static ScreenUtil instance;
    private Context context;
    private int longSide = 0;
    private int shortSide = 0;

    public ScreenUtil(Context activity) {
        context = activity;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // w holds the height and h the width, but the comparison only orders them: 1080x2340 gives
        // short side 1080 and long side 2340.
        int w = dm.heightPixels;
        int h = dm.widthPixels;
        if (h > w) {
            shortSide = w;
            longSide = h;
        } else {
            shortSide = h;
            longSide = w;
        }
    }

    public static int dpToPxWithContext(Context context, float dpVal) {
        if (context == null) return 0;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5, giving
        // 28. A null context yields 0.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static final int getScreenHeight(Context mContext) {
        if (mContext == null) return 0;
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static ScreenUtil getInstance() {
        return instance;
    }

    public static final int getScreenWidth(Context mContext) {
        if (mContext == null) return 0;
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int[] getRealScreenSize(Activity activity) {
        Display display;
        DisplayMetrics dm = new DisplayMetrics();
        int realScreenW, realScreenH;
        // From API 17, getRealMetrics reports the full display including system bar areas. Older
        // versions reach it by reflection, and if that fails dm keeps its initial values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display = activity.getWindowManager().getDefaultDisplay();
            display.getRealMetrics(dm);
            realScreenW = dm.widthPixels;
            realScreenH = dm.heightPixels;
        } else {
            display = activity.getWindowManager().getDefaultDisplay();
            try {
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            realScreenW = dm.widthPixels;
            realScreenH = dm.heightPixels;
        }
        // Returns the short side first, then the long side, whatever the orientation.
        int width = Math.min(realScreenW, realScreenH);
        int high = Math.max(realScreenW, realScreenH);
        return new int[]{width, high};
    }

    public static void init(Context activity) {
        instance = new ScreenUtil(activity);
    }

    public int dpToPx(float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getLongSide() {
        return longSide;
    }

    public int getShortSide() {
        return shortSide;
    }

    public int spToPx(float spVal) {
        // scaledDensity includes the user's font scale, so the result follows text size settings.
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }


}
