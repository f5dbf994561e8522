package com.selterel.utils.android;

import android.os.Build;

import java.util.Locale;

/**
 * The maker of the phone's system, upper case (as the settings page jumps compare it).
 */
public class SysRomUtils {

    public static String getRomName() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "" : manufacturer.toUpperCase(Locale.ROOT);
    }
}
