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
}
