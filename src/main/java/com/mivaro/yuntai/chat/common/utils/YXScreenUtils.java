/*
 * Returns the display height in pixels from the display metrics of the context's resources.
 */
package com.mivaro.yuntai.chat.common.utils;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public class YXScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
