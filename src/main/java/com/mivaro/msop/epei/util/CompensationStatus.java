/*
 * Maps a status code to a string resource: "10", "11" and "12" pick the in-payment, paid and
 * payment-failed texts; anything else, null included, gives the empty-text resource.
 */
package com.mivaro.msop.epei.util;

import com.mivaro.msop.epei.R;

public class CompensationStatus {
    public static int getStatusStringRes(String pointStatus) {
        int resId = R.string.epei_empty;
        if ("10".equalsIgnoreCase(pointStatus)) {
            resId = R.string.epei_home_in_pay;
        } else if ("11".equalsIgnoreCase(pointStatus)) {
            resId = R.string.epei_home_pay_success;
        } else if ("12".equalsIgnoreCase(pointStatus)) {
            resId = R.string.epei_home_pay_failed;
        }
        return resId;
    }
}
