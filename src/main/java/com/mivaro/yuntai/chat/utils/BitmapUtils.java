/*
 * Reports whether a path names an existing file; any exception while building or probing the File
 * is logged and counts as absent.
 */
package com.mivaro.yuntai.chat.utils;

import java.io.File;

public class BitmapUtils {

    /**
     * 文件是否存在
     */
    public static boolean isFileExists(String fileUrl) {
        try {
            File file = new File(fileUrl);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            YunTaiLog.logError("ImageUtils", "_fun#fileIsExists:" + e);
            return false;
        }
        return true;
    }
}
