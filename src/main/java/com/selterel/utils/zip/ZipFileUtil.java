package com.selterel.utils.zip;

import com.selterel.utils.android.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Unpacks zip archives (filter and sticker resources).
 */
public class ZipFileUtil {

    /** Unpacks the archive into the folder; false when it could not be read or written. */
    public static boolean unzip(String zipPath, String outDir) {
        try {
            FileUtils.unzip(new File(zipPath), outDir);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
