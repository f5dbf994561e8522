/*
 * Downloads one URL with HttpURLConnection on whatever thread runs the task. It streams the body
 * into a temporary file and renames that file to the final path only after the whole body has been
 * read. Progress, success and failure go to an optional OnDownloadListener, called from that same
 * thread. On any exception both the temporary and final files are deleted, so an interrupted
 * transfer leaves nothing at the final path for DownloadUtils.download to report as already
 * downloaded.
 */
package com.mivaro.yuntai.chat.utils.download;

import android.text.TextUtils;

import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件
 */
public class DownloadTask implements Runnable {
    private String url;
    private String filePath;
    private String tempPath;
    private OnDownloadListener listener;

    public DownloadTask(String url, String filePath, String tempPath, OnDownloadListener listener) {
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
        this.tempPath = tempPath;
    }

    @Override
    public void run() {
        // An empty url or filePath ends the task with only a debug log and no listener call, so
        // callers that wait for a callback must validate first, as DownloadUtils.download does.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            YunTaiLog.logDebug("DownloadTask", "invalid params");
            return;
        }

        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            YunTaiLog.logWarning("DownloadTask", "Start download url = " + url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.connect();
            // Any status other than 200 is reported as a failure; the finally block still
            // disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                if (listener != null) {
                    listener.onDownloadFailed();
                }
                return;
            }
            // This is -1 when the server sends no length, and in that case progress is never
            // reported.
            int fileLength = conn.getContentLength();
            is = conn.getInputStream();
            fos = new FileOutputStream(tempPath);
            long total = 0;
            byte[] buf = new byte[4096];
            int numRead = 0;
            while ((numRead = is.read(buf)) != -1) {
                // total is a long so that total * 100 cannot overflow int on bodies over about 21
                // MB; for example 4096 bytes read of 10000 gives 40.
                total += numRead;
                fos.write(buf, 0, numRead);
                if (listener != null && fileLength > 0) {
                    listener.onDownloadProgress((int) (total * 100 / fileLength));
                }
            }
            fos.flush();
            // Writing to tempPath and then renaming keeps a half-written body from ever appearing
            // at filePath.
            File tempFile = new File(tempPath);
            if (tempFile.exists()) {
                // A failed rename becomes an IOException so the catch block cleans up and reports
                // failure.
                if (!tempFile.renameTo(new File(filePath))) {
                    throw new IOException("rename failed");
                }
                tempFile.delete();
            }
            if (listener != null) {
                listener.onDownloadSuccess(url, filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting filePath as well matters because DownloadUtils.download treats any existing
            // file there as a finished download.
            File tempFile = new File(filePath);
            File tempPicFile = new File(tempPath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            if (tempPicFile.exists()) {
                tempPicFile.delete();
            }
            if (listener != null) {
                listener.onDownloadFailed();
            }
        } finally {
            // Both streams are closed before the connection is disconnected.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
