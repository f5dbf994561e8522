/*
 * Small checks on room values: whether a type string is exactly "2", and whether an id, parsed as
 * a number when given as text, is zero or negative.
 */
package com.mivaro.xiaopai.deptstore.util;

import android.text.TextUtils;

import com.selterel.utils.android.StringUtil;

public class RoomUtil {

    public static boolean isTypeTwo(String roomType) {
        return TextUtils.equals(roomType, "2");
    }

    public static boolean isNonPositiveString(String roomId) {
        int result = StringUtil.parseIntSafe(roomId);
        return isNonPositive(result);
    }

    public static boolean isNonPositive(int roomId) {
        return roomId <= 0;
    }
}
