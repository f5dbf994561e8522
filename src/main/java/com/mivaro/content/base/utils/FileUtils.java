/*
 * Picks the app-specific cache directory, using the external cache when shared storage reports
 * MEDIA_MOUNTED and otherwise falling back to the internal files directory.
 */
package com.mivaro.content.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * 获取文件存储目录
     */
    public static File getCacheDir(Context context) {
        if (isExternalStorageAvailable() ){
            return context.getExternalCacheDir();
        } else {
            return context.getFilesDir();
        }
    }

    /**
     * SD卡是否可用
     */
    public static boolean isExternalStorageAvailable(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
