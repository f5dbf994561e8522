/*
 * File helpers for the chat module: building its data and video folders on external or internal
 * storage, resolving content and file URIs to filesystem paths, and copying a video into the
 * device's DCIM folder. saveVideo is the entry point for the copy. It picks an existing local
 * file, a cached download or a fresh download. saveFileAsync then copies it on a worker thread,
 * and notifySuccess or notifyFailure posts the result to the activity's UI thread through
 * SaveFileCallback.
 */
package com.mivaro.yuntai.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.mivaro.yuntai.chat.config.Paths;
import com.mivaro.yuntai.chat.utils.download.DownloadUtils;
import com.mivaro.yuntai.chat.utils.download.OnDownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FilesUtils {
    /**
     * Creates the chat data folder and its video subfolder if missing and returns the subfolder
     * path with a trailing separator. mkdirs failures are only logged, so the returned path may
     * not exist.
     */
    public static String getVideoDirectory() {
        ensureDataDirectoryExist();

        String videoDirectoryPath = getChatDataDirectory() + "video/";
        File videoDirectory = new File(videoDirectoryPath);

        if (!videoDirectory.exists()) {
            try {
                videoDirectory.mkdirs();
            } catch (Exception e) {
                YunTaiLog.logError("FilesUtils", "fun#cacheVideoDirectory :" + e);
            }
        }

        YunTaiLog.logWarning("FilesUtils", "videoDirectoryPath = " + videoDirectoryPath);

        return videoDirectoryPath;
    }

    /**
     * 保存视频到系统相册
     *
     * @param context        上下文
     * @param fileName       文件名称
     * @param videoPath      视频path
     * @throws IOException
     */
    private static int saveVideoToGallery(Context context, String fileName, String videoPath) throws IOException {
        // Copies videoPath byte for byte into DCIM under a new name: the MD5 of the current time
        // in milliseconds plus '.mp4', so repeated saves of one video make separate files. A
        // media-scanner broadcast then makes the copy visible to gallery apps. Returns 1 when the
        // copy completes; read or write failures throw IOException.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // 保存在相册的文件名
        String saveVideoFileName = MD5Utils.md5(String.valueOf(System.currentTimeMillis()))+ ".mp4";
        File file = new File(dcim, saveVideoFileName);
        String videoFilePath = file.getAbsolutePath();
        try (FileInputStream fileInputStream = new FileInputStream(videoPath);
             FileOutputStream fileOutputStream = new FileOutputStream(videoFilePath)) {
            // Copies in 1 KB chunks; the last read may fill only part of the buffer, so len limits
            // each write.
            byte[] temp = new byte[1024];
            int len;
            while ((len = fileInputStream.read(temp)) != -1) {
                fileOutputStream.write(temp, 0, len);
            }
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        return 1;
    }

    /**
     * Creates the folder from getChatDataDirectory if it is missing; without external storage that
     * folder is '/data/data/' itself.
     */
    private static void ensureDataDirectoryExist() {
        String dataDirectoryPath = getChatDataDirectory();
        File dataDirectory = new File(dataDirectoryPath);

        if (!dataDirectory.exists()) {
            try {
                dataDirectory.mkdirs();
            } catch (Exception e) {
                YunTaiLog.logError("FilesUtils", "fun#ensureDataDirectoryExist :" + e);
            }
        }
    }

    //根据图片uri获取到图片路径
    public static String getImagePathFromUri(Uri uri,Context context) {
        // Takes the text after the last ':' in the URI path as a media ID, or the text after the
        // last '/' if there is no ':'; '/document/image:42' gives '42'. That ID is looked up in
        // the external images table and its '_data' column is returned, or null when no row
        // matches.
        String id;
        String path = uri.getPath();
        if (path.contains(":")) {
            id = path.substring(path.lastIndexOf(":") + 1);
        } else {
            id = path.substring(path.lastIndexOf("/") + 1);
        }
        Uri uriNew = Uri.parse("content://media/external/images/media");
        Cursor cursor = context.getContentResolver().query(uriNew, null, "_id = ?", new String[] { id }, null);
        String pathSd = null;
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                pathSd = cursor.getString(cursor.getColumnIndex("_data"));
            }
        }
        if (cursor != null) cursor.close();
        return pathSd;
    }

    public static String uriToPath(Uri uri) {
        String uriNew = Uri.decode(uri.toString());
        String urlSplitOne = "file:///sdcard" + File.separator;
        String urlSplitTwo = "file:///mnt/sdcard" + File.separator;
        String filePath = null;
        if (uriNew.startsWith(urlSplitOne)) {
            // 得到了uri的相对路径
            String relativePath = uriNew.substring(urlSplitOne.length());
            filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + relativePath;
        } else if (uriNew.startsWith(urlSplitTwo)) {
            // 得到了uri的相对路径
            String relativePath = uriNew.substring(urlSplitTwo.length());
            filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + relativePath;
        }
        return filePath;
    }
    /**
     * Returns a root with a trailing separator: external storage when it is mounted, else
     * '/data/data/'.
     */
    private static String getStorageRoot() {
        if (isSdCardMounted()) {
            //返回Android SD卡根目录
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }

        return "/data/data/";
    }

    /**
     * With external storage mounted, this is <root>/Android/data/com.mivaro.msop/chat/. Otherwise
     * it is "/data/data/" itself. The trailing separator lets callers append names such as
     * "video/" directly.
     */
    public static String getChatDataDirectory() {
        if (isSdCardMounted()) {
            return getStorageRoot() + "Android" + File.separator + "data" + File.separator +
                    "com.mivaro.msop" + File.separator + "chat" + File.separator;
        }

        return getStorageRoot();
    }

    /**
     * Only the fully mounted state counts; read-only external storage is treated as not mounted.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 错误回调
     *
     * @param activity 页面 Activity
     * @param fileCallback 回调
     */
    private static void notifyFailure(Activity activity, SaveFileCallback fileCallback) {
        // Runs the callback on the UI thread; a null callback is allowed and simply gets no call.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fileCallback != null) {
                    fileCallback.onFailure();
                }
            }
        });
    }


    /**
     * 回调成功
     */
    private static void notifySuccess(int target,Activity activity, SaveFileCallback fileCallback) {
        // target is the value returned by saveVideoToGallery, delivered on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fileCallback != null) {
                    fileCallback.onSuccess(target);
                }
            }
        });
    }

    /**
     * 保存视频到相册，本地不存在时先下载
     * @param filePath 文件地址
     * @param videoUrl 视频地址
     * @param fileCallback 回调
     */
    public static void saveVideo(Context context, Activity activity, String filePath, String videoUrl, SaveFileCallback fileCallback) {
        // Returns without any callback when context or activity is missing or the activity is
        // finishing. Otherwise the source is chosen in this order: filePath if it exists, then a
        // cached copy named by the MD5 of videoUrl in the Paths video folder, then a download.
        if(context == null || activity == null || activity.isFinishing()){
            return;
        }
        if(new File(filePath).exists()){
            saveFileAsync(activity,new File(filePath), fileCallback);
        }else {
            String videoName = Paths.getVideoDirectory() + MD5Utils.md5(videoUrl) + ".mp4";
            if(new File(videoName).exists()){ //本地存在
                saveFileAsync(activity,new File(videoName), fileCallback);
            }else { //本地没有 从网络下载
                DownloadUtils.downloadVideo(context, videoUrl, new OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String url, String localPath) {
                        // If the activity has finished by the time the download completes, nothing
                        // is reported to the callback.
                        if (null != activity && !activity.isFinishing()) {
                            File file = new File(localPath);
                            if (file.exists()) {
                                saveFileAsync(activity,file, fileCallback);
                            }else {
                                notifyFailure(activity, fileCallback);
                            }
                        }
                    }
                    @Override
                    public void onDownloadFailed() {
                        if (context != null &&activity != null && !activity.isFinishing()) {
                            notifyFailure(activity, fileCallback);
                        }
                    }
                    @Override
                    public void onDownloadProgress(int progress) {

                    }
                });
            }
        }
    }

    /**
     * The copy runs on a new thread so file I/O stays off the caller's thread; both outcomes are
     * posted back to the UI thread.
     */
    private static void saveFileAsync(Activity activity, File file, SaveFileCallback fileCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int target = saveVideoToGallery(activity,file.getName(), file.getAbsolutePath());
                    notifySuccess(target,activity, fileCallback);
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyFailure(activity, fileCallback);
                }
            }
        }).start();
    }

    /**
     * onSuccess receives saveVideoToGallery's return value, which is always 1.
     */
    public interface SaveFileCallback {
        //成功
        void onSuccess(int target);

        //失败
        void onFailure();
    }
}
