package com.mivaro.businessgrowth.utils;

import android.content.Context;

/**
 * Density-independent lengths of the growth screens in pixels.
 */
public class DPIUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
