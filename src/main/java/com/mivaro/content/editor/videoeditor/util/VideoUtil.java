/*
 * Helpers for the video editor: resource strings, hiding the keyboard, the recording folder, file
 * size and duration, bitmap conversion and scaling, and a transparent status bar. The save path
 * runs from saveVideoToLocal on a new thread into insertVideoToMediaStore. That method uses
 * isVideoSaved to look for a file with the same name in the public Movies/snshortvideo folder. If
 * none is there, saveVideoToSdCard copies the file, its metadata is read, a MediaStore row is
 * inserted, and a toast reports the result. getInternetFrameList extracts one frame per second
 * from a video URL on its own thread and returns the saved image paths through
 * GetInternetVideoCallback.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoUtil {

    private final static String TAG = "SnArVideoUtil";

    /**
     * Returns an empty string while MagicEditorInitHelper has no Application yet.
     */
    public static String getString(int res) {
        String str = "";
        Application context = MagicEditorInitHelper.getInstance().getApplication();

        if (context == null) {
            return str;
        }
        return context.getString(res);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftBoard(Context mAppCompatActivity, final View v) {
        // v must not be null, because its window token is read without a check.
        InputMethodManager imm = (InputMethodManager) mAppCompatActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Creates ebuy_record under the app's own Movies folder. The trailing separator lets callers
     * append a file name directly. A null context gives an empty string.
     */
    public static String getVideoRecordPath(Context context) {
        if (context == null) {
            return "";
        }
        File tempDir = new File(getExternalFilesDir(context), "ebuy_record");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        return tempDir.getAbsolutePath() + File.separator;
    }

    private static File getExternalFilesDir(Context mContext) {
       return mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }

    /**
     * Returns 0 for an empty path or a missing file.
     */
    public static long getVideoFileSize(String videoFilePath) {
        if (!TextUtils.isEmpty(videoFilePath)) {
            File file = new File(videoFilePath);
            if (file.exists()) {
                return file.length();
            }
        }
        return 0;
    }

    public static String getCityCode() {
        return VideoConstant.cityCode;
    }

    public static String getCustNum() {
        return VideoConstant.CUSTNUM;
    }

    /**
     * 根据视频地址获取视频的总帧数
     *
     * @param videoPath 视频地址
     */
    public static int getVideoFrameCount(String videoPath) {
        int count = 0;
        try {
            if (!TextUtils.isEmpty(videoPath)) {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                retr.setDataSource(videoPath);
                long start = System.currentTimeMillis();
                String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 时长(毫秒)
                count = Integer.parseInt(duration) / 1000;
                long end = System.currentTimeMillis();
                if (LogUtil.logEnabled) {
                    LogUtil.e("video duration>>", (end - start) + ">>>" + count);
                }
                } finally {
                    // Releasing in finally frees the retriever even when parsing the duration
                    // throws.
                    retr.release();
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return count;
    }

    /**
     * bitmap转byte[]数组对象
     */
    public static byte[] bitmapToBytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            if (bm != null && !bm.isRecycled()) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, "OutOfMemoryError");
        }

        return baos.toByteArray();
    }

    /**
     * 图片质量压缩，大小没有看地速压缩那么快
     */
    public static Bitmap imageZoom(Bitmap image, double targetSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        double size = (double) baos.toByteArray().length / 1024;
        if (size > targetSize) {
            double scale = size / targetSize;
            image = zoomImage(image, image.getWidth() / Math.sqrt(scale), image.getHeight()
                    / Math.sqrt(scale));
        }
        return image;
    }

    /** 使用Matrix实现图片的放大与缩小 */
    private static Bitmap zoomImage(Bitmap image, double newWidth, double newHeight) {
        // 获取Bitmap资源的宽和高
        float width = image.getWidth();
        float height = image.getHeight();
        // 创建操作图片用的Matrix对象
        Matrix matrix = new Matrix();
        // 计算伸缩比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 设置缩放比例
        matrix.postScale(scaleWidth, scaleHeight);
        // 缩放后的图片
        return Bitmap.createBitmap(image, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * Does nothing below API 21 or without a window. Otherwise it lays content out behind the
     * status bar and paints that bar with color 0, which is fully transparent.
     */
    public static void setTranslucentBar(Activity activity) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }

        if (null == activity.getWindow()) {
            return;
        }

        Window w = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        w.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(0);
    }


    /**
     * 保存视频
     */
    public static void saveVideoToLocal(final Context context, final String filePath,
                                        final boolean needHint) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                insertVideoToMediaStore(context, filePath, needHint);
            }
        }).start();
    }

    /**
     * 插入视频文件到系统媒体中
     */
    public static void insertVideoToMediaStore(Context context, String filePath,
                                               boolean needHint) {
        long current = 0;
        try {
            if (!isVideoSaved(filePath)) {

                String path = saveVideoToSdCard(filePath);
                // saveVideoToSdCard returns an empty string for an empty source path or a failed
                // copy, and this check stops there.
                if(!isFileExist(path)){
                    return;
                }

                // Save the name and description of a video in a ContentValues map.
                current = System.currentTimeMillis();
                // DATE_ADDED and DATE_MODIFIED take seconds, while DATE_TAKEN takes milliseconds.
                long dateSeconds = current / 1000;
                ContentValues values = initCommonContentValues(path, dateSeconds);
                values.put(MediaStore.Video.Media.DATE_TAKEN, current);

                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                String heightstr = null;
                String widthstr = null;
                String duration = null;
                try {
                    retr.setDataSource(path);

                    heightstr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 高度
                    widthstr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 宽度
                    duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 时长(毫秒)
                } finally {
                    retr.release();
                }

                // A missing duration makes parseLong throw, which lands in the catch and shows the
                // save-failed toast after the copy has already been made.
                if (Long.parseLong(duration) > 0) {
                    values.put(MediaStore.Video.Media.DURATION, duration);
                }

                // Width and height are stored only above API 16. A missing value also throws here.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    if (Integer.parseInt(widthstr) > 0) {
                        values.put(MediaStore.Video.Media.WIDTH, widthstr);
                    }

                    if (Integer.parseInt(heightstr) > 0) {
                        values.put(MediaStore.Video.Media.HEIGHT, heightstr);
                    }
                }

                values.put(MediaStore.Video.Media.MIME_TYPE, getVideoMimeType(path));

                ContentResolver contentResolver = context.getContentResolver();
                // The row is inserted only after the copy succeeds, so DATA points at the copy in
                // the public folder and not at the source.
                contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                showCenterToast(context, R.string.az_save_success);
            } else if (needHint) {
                showCenterToast(context, R.string.az_has_saved_str);
            }
        } catch (Exception e) {
            showCenterToast(context, R.string.az_save_failed);
        }
    }

    /**
     * Title and display name are both the file name. The dates are in seconds, and the size is
     * read from the copied file.
     */
    private static ContentValues initCommonContentValues(String path, long dateSeconds) {
        ContentValues values = new ContentValues();
        File file = new File(path);
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.DATE_MODIFIED, dateSeconds);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateSeconds);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());

        return values;
    }

    /**
     * 通过url判断判断使用的mimeType of video.
     */
    private static String getVideoMimeType(String url) {
        String u = url.toLowerCase();
        String type = "video/mp4";
        if (u.endsWith("mp4") || u.endsWith("mpeg4")) {
            type = "video/mp4";
        } else if (u.endsWith("3gp")) {
            type = "video/3gp";
        }
        return type;
    }

    /**
     * Copies the file into Movies/snshortvideo under the same name, using a 4096-byte buffer (1024
     * << 2). The destination path is returned on success and an empty string on any failure.
     */
    private static String saveVideoToSdCard(String srcPath) {
        if (TextUtils.isEmpty(srcPath)) {
            return "";
        }
        FileInputStream is = null;
        FileOutputStream fs = null;
        String distPath = "";
        try {
            File file = new File(srcPath);
            String fileName = file.getName();
            is = new FileInputStream(file);

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);

            File videoDir = new File(dir, "snshortvideo");
            if (!videoDir.exists()) {
                if (!videoDir.mkdirs() && LogUtil.logEnabled) {
                    LogUtil.e("faild to create dir video short");
                }
            }

            distPath = videoDir.getAbsolutePath() + File.separator + fileName;

            fs = new FileOutputStream(new File(distPath));
            byte[] buffer = new byte[1024 << 2];
            int c;
            while ((c = is.read(buffer)) > 0) {
                fs.write(buffer, 0, c);
            }
        } catch (Exception e) {
            // A non-null fs means the output was opened, so a partial copy may exist and is
            // deleted.
            if (fs != null) {
                new File(distPath).delete();
            }
            distPath = "";
            if (LogUtil.logEnabled) {
                LogUtil.e(e.getMessage());
            }
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fs != null) {
                    fs.close();
                }
            } catch (Exception e) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(e.getMessage());
                }
            }
        }
        return distPath;
    }

    /**
     * 判断图片文件是否存在
     */
    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = null;
            try {
             file = new File(path);
            }catch (Exception e){
                return false;
            }

            if (!file.exists()) {
                return false;
            }
        }
        return true;
    }

    private static void showCenterToast(Context context, int msg) {
        Toaster.showMessage(context,msg);
    }

    /**
     * 判断该视频是否已经保存过了
     */
    public static boolean isVideoSaved(String filePath) {
        boolean isSaved = false;
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                String name = file.getName();
                File videoDir = new File(
                        Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                        "snshortvideo");
                String fileName = videoDir.getAbsolutePath() + File.separator + name;
                if (new File(fileName).exists()) {
                    isSaved = true;
                }
            }
        } catch (Exception e) {
            if (LogUtil.logEnabled) {
                LogUtil.e(e.getMessage());
            }
        }
        return isSaved;
    }

    /**
     * Frame count is the duration in whole seconds. Each frame is saved through
     * CommonUtils.getImgFile, named by the current time, and frames that give no path are skipped.
     * An empty URL returns without calling either callback method, and all callbacks run on the
     * worker thread.
     */
    public static void getInternetFrameList(final Context context, final String videoURL, final GetInternetVideoCallback cb) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> frameList = new ArrayList<>();
                try {
                    if (!TextUtils.isEmpty(videoURL)) {
                        MediaMetadataRetriever retr = new MediaMetadataRetriever();
                        try {
                        retr.setDataSource(videoURL, new HashMap<String, String>());
                        String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 时长(毫秒)
                        int count = Integer.parseInt(duration) / 1000;
                        for (int i = 0; i < count; i++) {
                            // The seek time is in microseconds, so i seconds become i * 1,000,000.
                            // OPTION_CLOSEST_SYNC takes the nearest sync frame, not the exact
                            // time.
                            Bitmap bitmap = retr.getFrameAtTime(i * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);// 1秒
                            String imgPath = CommonUtils.getImgFile(context, bitmap, System.currentTimeMillis() + "");
                            if (!TextUtils.isEmpty(imgPath)) {
                                frameList.add(imgPath);
                            }
                        }
                        } finally {
                            retr.release();
                        }
                        if (frameList.size() > 0) {
                            cb.getFrameSuccess(frameList);
                        } else {
                            cb.getFrameFail("no pic");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.getFrameFail(e.getMessage());
                }
            }
        }).start();
    }



    /**
     * Exactly one of these methods is called per non-empty URL, from the background thread.
     */
    public interface GetInternetVideoCallback{
        void getFrameSuccess(List<String> frames);
        void getFrameFail(String msg);
    }
}
