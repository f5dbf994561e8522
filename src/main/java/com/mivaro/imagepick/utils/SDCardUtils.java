/*
 * Checks external storage mount state and creates a directory path on it, reporting whether the
 * directory can be used.
 */
package com.mivaro.imagepick.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class SDCardUtils {

    /**
     * 返回ture表示可以使用，返回false表示不能使用
     */
    public static boolean ensureDirectory(String path)
            throws IOException {
        if (!isSdCardMounted()) {
            return false;
        }

        File dir = new File(path);
        if (!dir.exists()) {
            // Returns the result of mkdirs, so false when creation fails.
            return dir.mkdirs();
        } else {
            return true;
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
