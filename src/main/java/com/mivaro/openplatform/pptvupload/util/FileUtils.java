package com.mivaro.openplatform.pptvupload.util;

import java.io.File;

public final class FileUtils {

    /** Size in bytes; 0 for a missing file or path. */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /** Deletes the file at path; false when there is none or it can't be deleted. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        java.io.File file = new java.io.File(path);
        return file.isFile() && file.delete();
    }
}
