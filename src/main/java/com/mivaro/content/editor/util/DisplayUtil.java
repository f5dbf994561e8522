package com.mivaro.content.editor.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp conversion of the editor screens.
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Screen type: 0 for a regular screen, 1 for a long (18:9 or taller) screen, 2 for a long
     * screen whose status bar can be drawn over (API 23+, light status bar icons available).
     */
    public static int isFullScreenMode(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (shortSide == 0 || (float) longSide / shortSide < 1.9f) {
            return 0;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 2 : 1;
    }
}
