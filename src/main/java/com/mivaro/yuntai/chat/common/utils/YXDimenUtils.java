/*
 * Converts dp to pixels with the context's display density: dip2px rounds to nearest, toPx
 * truncates, so at density 2.75 ten dp give 28 and 27.
 */
package com.mivaro.yuntai.chat.common.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp sizes of the chat's common views.
 */
public class YXDimenUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int toPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
