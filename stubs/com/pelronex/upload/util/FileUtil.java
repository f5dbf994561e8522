package com.pelronex.upload.util;

import java.io.File;

/**
 * Stand-in for the cloud video upload SDK (not served): its file helper.
 */
public class FileUtil {

    /** The video file's size in bytes, 0 when it does not exist. */
    public static long getVideoFileSize(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() ? file.length() : 0;
    }

    /** A new .mp4 file in dir (made if missing), named after name and the current time. */
    public static File generateRecordVideoName(String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        return new File(folder, name + "_" + System.currentTimeMillis() + ".mp4");
    }
}
