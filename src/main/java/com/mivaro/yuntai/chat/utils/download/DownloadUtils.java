/*
 * Entry points for downloads. download checks its arguments, answers at once when the target file
 * already exists, and otherwise queues a DownloadTask on a shared pool. downloadVideo and
 * downloadAudio build both paths from the MD5 of the URL, so a given URL always maps to the same
 * file and a repeat request is served from disk. Callbacks for these early exits run on the
 * caller's thread, while callbacks from a queued task run on a pool thread.
 */
package com.mivaro.yuntai.chat.utils.download;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.Paths;
import com.mivaro.yuntai.chat.utils.MD5Utils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadUtils {

    /**
     * With three fixed threads, at most three downloads run at once and later ones wait in the
     * pool's unbounded queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    public static void download(Context context, String url, String filePath, String tempPath, OnDownloadListener listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.onDownloadFailed();
            }
            YunTaiLog.logWarning("DownloadUtils", "_fun#download: invalid params");
            return;
        }

        File file = new File(filePath);
        // An existing file counts as success without any network access; this relies on
        // DownloadTask never leaving a partial file at filePath.
        if (file.exists()) {
            YunTaiLog.logWarning("DownloadUtils", "_fun#download: the save file exist");
            if (listener != null) {
                listener.onDownloadSuccess(url, filePath);
            }
            return;
        }
        executor.execute(new DownloadTask(url, filePath, tempPath, listener));
    }

    /**
     * 下载视频文件
     */
    public static void downloadVideo(Context context, String url, OnDownloadListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onDownloadFailed();
            }
            YunTaiLog.logWarning("DownloadUtils", "_fun#downloadVideoFile: invalid params");
            return;
        }
        // For url U the saved file is the video directory string with md5(U) and ".mp4" appended
        // directly, and the temporary file uses the same hash with ".tmp".
        StringBuffer tempSavePath = new StringBuffer(Paths.getVideoDirectory());
        tempSavePath.append(MD5Utils.md5(url)).append(".mp4");

        StringBuffer tempPath = new StringBuffer(Paths.getVideoDirectory());
        tempPath.append(MD5Utils.md5(url)).append(".tmp");
        String savePath = tempSavePath.toString();

        YunTaiLog.logWarning("DownloadUtils", "_fun#downloadVideoFile: savePath = " + savePath);
        download(context, url, savePath, tempPath.toString(), listener);
    }

    /**
     * 下载声音文件
     */
    public static void downloadAudio(Context context, String url, OnDownloadListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onDownloadFailed();
            }
            YunTaiLog.logWarning("DownloadUtils", "_fun#downloadVideoFile: invalid params");
            return;
        }
        // Audio also goes into the video directory, with ".amr", and uses the same ".tmp" name
        // that a video download of the same URL would use.
        StringBuffer tempSavePath = new StringBuffer(Paths.getVideoDirectory());
        tempSavePath.append(MD5Utils.md5(url)).append(".amr");

        StringBuffer tempPath = new StringBuffer(Paths.getVideoDirectory());
        tempPath.append(MD5Utils.md5(url)).append(".tmp");
        String savePath = tempSavePath.toString();

        YunTaiLog.logWarning("DownloadUtils", "_fun#downloadVideoFile: savePath = " + savePath);
        download(context, url, savePath, tempPath.toString(), listener);
    }
}
