package com.mivaro.o2o.module.writeoff.utis;

import android.content.Context;

/**
 * Helpers of the write-off screens.
 */
public class Utils {

    /**
     * The text shown for a write-off code's status. The reply carries the status as display text,
     * so it is shown as it came, "" for none.
     */
    public static String getStatusText(Context context, String status) {
        return status == null ? "" : status;
    }
}
