/*
 * dip2px adds 0.5 before truncating, so 3dp at density 1.5 gives 5; dpToPx keeps the fraction and
 * gives 4.5.
 */
package com.mivaro.openplatform.charts.utils;

import android.content.Context;

/**
 * dp 与 px 换算。
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
