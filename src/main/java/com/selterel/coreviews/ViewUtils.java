/*
 * Converts dp to whole pixels, rounding to nearest for positive values: 10dp at density 2.75 gives
 * 28.
 */
package com.selterel.coreviews;

import android.content.Context;

/**
 * Small helpers for views.
 */
public class ViewUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
