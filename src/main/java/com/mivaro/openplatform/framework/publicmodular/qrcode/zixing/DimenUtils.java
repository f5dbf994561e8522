package com.mivaro.openplatform.framework.publicmodular.qrcode.zixing;

import android.content.Context;

/**
 * Sizes of the scan screen.
 */
public class DimenUtils {

    /** dp to whole pixels. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
