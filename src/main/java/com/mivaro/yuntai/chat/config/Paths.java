/*
 * Builds chat media paths and creates their folders on demand. Video and voice folders sit under a
 * fixed chat folder on external storage, and an image folder sits inside the context's external
 * cache. Each directory getter first makes sure the parent folder exists and then creates its own
 * folder if it is absent. Any exception from mkdirs is logged and swallowed, and the path string
 * is returned anyway. The file-path helpers call those getters, so resolving a file path also
 * creates its folder.
 */
package com.mivaro.yuntai.chat.config;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Time;

import com.mivaro.yuntai.chat.utils.MD5Utils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.File;

public class Paths {


    /**
     * Root for the video and voice folders. It ends with a slash, so subfolder and file names are
     * appended with no separator. It is public and not final, so assigning it changes every path
     * built after that.
     */
    public static String chatDirectory = Environment.getExternalStorageDirectory() + "/Android/data/com.mivaro.msop/chat/";


    /**
     * Returns chatDirectory plus "video/", with a trailing slash. The parent folder is ensured
     * first, and the path is logged on every call.
     */
    public static String getVideoDirectory() {
        ensureDataDirectoryExist();
        String videoDirectoryPath = chatDirectory + "video/";
        File dir = new File(videoDirectoryPath);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                YunTaiLog.logError("Paths", "fun#cacheVideoDirectory :" + e);
            }
        }
        YunTaiLog.logWarning("Paths", "videoDirectoryPath = " + videoDirectoryPath);
        return videoDirectoryPath;
    }

    /**
     * Same steps as getVideoDirectory, but for chatDirectory plus "voice/". The local variable
     * holds the voice path despite its name.
     */
    public static String getVoiceDirectory() {
        ensureDataDirectoryExist();
        String videoDirectoryPath = chatDirectory + "voice/";
        File dir = new File(videoDirectoryPath);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                YunTaiLog.logError("Paths", "fun#cacheVoiceDirectory :" + e);
            }
        }
        YunTaiLog.logWarning("Paths", "voiceDirectoryPath = " + videoDirectoryPath);
        return videoDirectoryPath;
    }

    /**
     * Shared by both directory getters. If the folder cannot be made, only a log entry records it.
     */
    private static void ensureDataDirectoryExist() {
        File dir = new File(chatDirectory);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                YunTaiLog.logError("Paths", "fun#ensureDataDirectoryExist :" + e);
            }
        }
    }

    /**
     * Creates the "chat" folder under the given context's external cache directory, which
     * getImageCacheDirectory then nests "img" inside.
     */
    private static void ensureExternalCacheDirectory(Context context) {
        File dir = new File(context.getExternalCacheDir(), "chat");
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                YunTaiLog.logError("Paths", "fun#cacheVoiceDirectory :" + e);
            }
        }
    }

    /**
     * Names the file by hashing the URL with MD5Utils.md5 and adding ".png", so equal URLs give
     * the same file name. The file is placed in the video directory, and calling this also creates
     * that folder.
     */
    public static String getImageFilePath(String url) {
        return getVideoDirectory() + MD5Utils.md5(url) + ".png";
    }


    /**
     * A null or empty user id gives no prefix. Otherwise every "-" is removed, so "ab-12" becomes
     * the prefix "ab12".
     */
    public static String createVoiceFileName(String user_id) {
        Time now = new Time();
        now.setToNow();
        String preFix = "";
        if (!TextUtils.isEmpty(user_id)) {
            preFix = user_id.replaceAll("-", "");
        }
        // Appends the first 15 characters of Time.toString, the compact date-time stamp, then
        // ".amr". Two names built for the same user within one second are therefore equal.
        return preFix + now.toString().substring(0, 15) + ".amr";
    }

    /**
     * The fileName is appended unchanged, so it should be a bare name such as one from
     * createVoiceFileName.
     */
    public static String getVoiceFilePath(String fileName) {
        return getVoiceDirectory() + fileName;
    }


    /**
     * Unlike the video and voice getters, this returns dir.getPath() with no trailing slash, so
     * callers must add a separator before a file name.
     */
    public static String getImageCacheDirectory(Context context) {
        ensureExternalCacheDirectory(context);
        File dir = new File(context.getExternalCacheDir(), "chat/img");
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                YunTaiLog.logError("Paths", "fun#networkCacheDirectory :" + e);
            }
        }
        return dir.getPath();
    }

}
