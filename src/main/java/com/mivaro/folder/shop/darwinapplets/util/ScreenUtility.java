package com.mivaro.folder.shop.darwinapplets.util;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Screen sizes.
 */
public class ScreenUtility {

    /**
     * Height of the window's visible frame, below the status bar.
     */
    public static int getVisibleScreenHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = rect.height();
        return height > 0 ? height : activity.getResources().getDisplayMetrics().heightPixels;
    }
}
