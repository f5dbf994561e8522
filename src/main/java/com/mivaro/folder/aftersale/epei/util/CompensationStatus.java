/*
 * Maps a status code string to a display string resource; codes other than "10", "11" and "12",
 * null included, get the empty-text resource.
 */
package com.mivaro.folder.aftersale.epei.util;

import com.mivaro.folder.aftersale.R;

public class CompensationStatus {
    public static int getStatusResId(String s) {
        if ("10".equalsIgnoreCase(s)) {
            return R.string.epei_home_in_pay;
        } else if ("11".equalsIgnoreCase(s)) {
            return R.string.epei_home_pay_success;
        } else if ("12".equalsIgnoreCase(s)) {
            return R.string.epei_home_pay_failed;
        } else {
            return R.string.epei_empty;
        }
    }
}
