package com.mivaro.msop.util;

import android.content.Context;

/**
 * Screen facts for sizing views.
 */
public class SNUtil {

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
