package com.mivaro.msop.util;

import java.io.File;

/**
 * File operations on the app's folders.
 */
public class FileTools {

    /**
     * Renames dir/oldName to dir/newName, replacing a file of the new name; false when the old
     * file is missing or the rename fails.
     */
    public static boolean renameFile(String dir, String oldName, String newName) {
        File from = new File(dir, oldName);
        if (!from.isFile()) {
            return false;
        }
        File to = new File(dir, newName);
        if (to.equals(from)) {
            return true;
        }
        if (to.exists()) {
            to.delete();
        }
        return from.renameTo(to);
    }
}
