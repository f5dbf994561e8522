/*
 * Saves generated videos to the gallery and resizes bitmaps. insertVideoToMediaStore copies a
 * video into Movies/snshortvideo unless a file with the same name is already there, reads its
 * size, duration and dimensions, inserts a MediaStore row and shows a toast with the outcome. The
 * bitmap helpers encode a bitmap to PNG bytes or scale it down so its JPEG size nears a limit.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * <p>description: AR视频编辑，生成视频相关工具类... </p>
 */
public class SnArVideoUtil {

    private static final String TAG = "SnArVideoUtil";

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    // PNG is lossless, so the quality argument has no effect. A null or recycled
                    // bitmap, or a caught error, returns whatever bytes were written, and an empty
                    // array if none were.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (OutOfMemoryError E) {
            LogUtil.e(TAG, "OutOfMemoryError");
        }
        return bos.toByteArray();
    }

    private static String getVideoMimeType(String path) {
        String lowerPath = path.toLowerCase();
        // Only the ending is checked, so any path that does not end in "3gp" is labeled video/mp4.
        if (lowerPath.endsWith("mp4") || lowerPath.endsWith("mpeg4")) {
            return "video/mp4";
        } else if (lowerPath.endsWith("3gp")) {
            return "video/3gp";
        }
        return "video/mp4";
    }

    public static Bitmap imageZoom(Bitmap bitImage, double maxImageSizeKB) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();

        // The size is measured on a quality-100 JPEG. Dividing both sides by the square root of
        // the ratio divides the pixel count by the ratio: 400 KB against a 100 KB limit gives a
        // ratio of 4, so width and height are halved. The new size is not measured again.
        double mid = bytes.length / 1024.0;
        // 获取bitmap大小 是允许最大大小的多少倍
        double i = mid / maxImageSizeKB;
        // 开始压缩 此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
        if (mid > maxImageSizeKB) {
            bitImage = zoomImage(bitImage, bitImage.getWidth() / Math.sqrt(i), bitImage.getHeight() / Math.sqrt(i));
        }

        return bitImage;
    }

    private static ContentValues initCommonContentValues(String path, long timestamp) {
        ContentValues values = new ContentValues();
        File file = new File(path);
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // DATE_ADDED and DATE_MODIFIED take seconds, so the caller divides milliseconds by 1000.
        // DATA holds the absolute path and SIZE the current byte length.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, Long.valueOf(timestamp));
        values.put(MediaStore.MediaColumns.DATE_ADDED, Long.valueOf(timestamp));
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, Long.valueOf(file.length()));
        return values;
    }


    public static void insertVideoToMediaStore(Context context, String videoPath, boolean toast) {
        try {
            // The saved check compares only the file name in Movies/snshortvideo, so another video
            // with the same name counts as saved. In that case the toast flag only decides whether
            // the already-saved notice appears.
            if (!SnArVideoUtil.isVideoSaved(videoPath)) {
                videoPath = SnArVideoUtil.saveVideoToSdCard(videoPath);
                // saveVideoToSdCard returns "" on failure, which fails this check, so the method
                // returns without a toast.
                if (!isFileExist(videoPath)) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();

                ContentValues common = initCommonContentValues(videoPath, currentTimeMillis / 1000);

                // DATE_TAKEN is in milliseconds, unlike the two dates above, which are in seconds.
                common.put(MediaStore.Video.Media.DATE_TAKEN, currentTimeMillis);

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String metaHeight;
                String metaWidth;
                String metaLong;
                try {
                    retriever.setDataSource(videoPath);

                    metaHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    metaWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    metaLong = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } finally {
                    // Released in finally so the retriever is freed even when setDataSource
                    // throws.
                    retriever.release();
                }

                // Missing metadata makes parsing throw. The outer catch turns that, and any insert
                // failure, into the save-failed toast, while the copied file stays on disk.
                long duration = Long.parseLong(metaLong);
                if (duration > 0) {
                    common.put(MediaStore.Video.Media.DURATION, metaLong);
                }

                if (Build.VERSION.SDK_INT > 16) {
                    int width = Integer.parseInt(metaWidth);
                    int height = Integer.parseInt(metaHeight);
                    if (width > 0) {
                        common.put(MediaStore.Video.Media.WIDTH, metaWidth);
                    }
                    if (height > 0) {
                        common.put(MediaStore.Video.Media.HEIGHT, metaHeight);
                    }
                }

                common.put(MediaStore.Video.Media.MIME_TYPE, getVideoMimeType(videoPath));

                context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, common);

                showCenterToast(context, R.string.az_save_success);
            } else if (toast) {
                showCenterToast(context, R.string.az_has_saved_str);
            }
        } catch (Exception e) {
            showCenterToast(context, R.string.az_save_failed);
        }
    }

    /**
     * 检测文件是否存在
     */
    public static boolean isFileExist(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        File file;
        try {
            file = new File(name);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isVideoSaved(String path) {
        boolean ret = false;
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                String fileName = file.getName();
                // Builds the same target path that saveVideoToSdCard writes to.
                File fileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "snshortvideo");
                String fullpath = fileDir.getAbsolutePath() + File.separator + fileName;
                file = new File(fullpath);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            if (LogUtil.logEnabled) {
                LogUtil.e(e.getMessage());
            }
        }
        return ret;
    }

    /**
     * Copies the source under the same name into Movies/snshortvideo, overwriting an existing file
     * there. Returns "" for an empty path or any exception; a partially written copy is deleted.
     */
    private static String saveVideoToSdCard(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String picPath = "";
        File srcFile;
        String fileName;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {

            srcFile = new File(path);
            fileName = srcFile.getName();

            fis = new FileInputStream(srcFile);
            File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            File toSaveDir = new File(fileDir, "snshortvideo");
            if (!toSaveDir.exists()) {
                if (!toSaveDir.mkdirs()) {
                    if (LogUtil.logEnabled) {
                        LogUtil.e("faild to create dir video short");
                    }
                }
            }
            picPath = toSaveDir.getAbsolutePath() + File.separator + fileName;
            fos = new FileOutputStream(new File(picPath));
            byte[] buf = new byte[4096];
            int len = 0;
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            return picPath;
        } catch (Exception e) {
            if (LogUtil.logEnabled) {
                LogUtil.e(e.getMessage());
            }
            if (!TextUtils.isEmpty(picPath)) {
                new File(picPath).delete();
                picPath = "";
            }
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }

                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                if (LogUtil.logEnabled) {
                    LogUtil.e(e.getMessage());
                }
            }
        }
        return picPath;
    }

    private static void showCenterToast(Context context, int msgResId) {
        Toaster.showMessage(context, msgResId);
    }

    /**
     * 按比率缩放方式
     */
    private static Bitmap zoomImage(Bitmap bitmap, double w, double h) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each scale factor is the target size divided by the current size, so a 1000x800 bitmap
        // with w 500 and h 400 is scaled by 0.5 both ways; the filter flag smooths the result.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }


}
