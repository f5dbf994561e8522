/*
 * Reads and writes string settings in one private SharedPreferences file named "userConfig".
 * CommonLog uses it to persist the unique token.
 */
package com.zalnera.ppylogsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettingMode {

    public static String getConfigValue(Context context, String key, String devault) {
        // Context.MODE_PRIVATE 表示数据的访问模式，此默认模式下创建的文件仅能被调用该方法程序访问
        SharedPreferences settings = context.getSharedPreferences("userConfig", Context.MODE_PRIVATE);
        // Returns the supplied default when the key was never saved.
        return settings.getString(key, devault);
    }

    public static void saveConfigValue(Context context, String key, String value) {
        // Context.MODE_PRIVATE 表示数据的访问模式，此默认模式下创建的文件仅能被调用该方法程序访问
        SharedPreferences settings = context.getSharedPreferences("userConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit blocks until the write is done, and its boolean result is not checked.
        editor.commit();
    }
}
