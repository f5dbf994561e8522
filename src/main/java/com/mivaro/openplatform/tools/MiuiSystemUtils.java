package com.mivaro.openplatform.tools;

import android.os.Build;

/**
 * 是否小米（MIUI）系统。
 */
public class MiuiSystemUtils {

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
