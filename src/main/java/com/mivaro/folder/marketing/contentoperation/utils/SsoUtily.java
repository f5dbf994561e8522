/*
 * Turns blank or missing text values into a dash for display.
 */
package com.mivaro.folder.marketing.contentoperation.utils;

import android.text.TextUtils;

public class SsoUtily {
    public interface DayTypeEnum {

    }
    private static final String NULL = "—";

    /**
     * 空值转换
     */
    public static String nullToDash(String value){
        // Empty, null and the literal "null" give the dash, while "0" is returned unchanged.
        return TextUtils.isEmpty(value)||"null".equals(value) ? NULL : value;
    }


}
