/*
 * Converts dp with the display density and sp with the scaled density, rounded to the nearest
 * pixel; for example 10dp at density 1.5 gives 15.
 */
package com.mivaro.openplatform.framework.utils;

import android.content.Context;

/**
 * dp、sp 转 px（四舍五入为整数）。
 */
public class DimenUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int spToPx(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
