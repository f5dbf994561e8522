/*
 * Both methods give the same result; dip2px just calls dpToPx.
 */
package com.mivaro.folder.shop.darwinapplets.util;

import android.content.Context;

/**
 * dp to px.
 */
public class DPIUtil {

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds half up: 10 dp at density 2.75 gives 27.5, then 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
