/*
 * Grabs a frame from a video, writes a bitmap to a file as JPEG, and shrinks a picture file by
 * power-of-two sampling before re-encoding it as JPEG, all at quality 80. Failures are logged and
 * end in null or no file rather than an exception.
 */
package com.mivaro.yuntai.chat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of the chat's videos and the compressed bytes of the pictures it uploads.
 */
public class PictureUtils {
    private static final int QUALITY = 80;

    /** 视频第一帧 */
    public static Bitmap getVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // With no time given, the retriever picks a representative frame itself; it may give
            // null when none can be decoded.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            YunTaiLog.logError("PictureUtils", "_fun#getVideoThumbnail:" + e);
            return null;
        } finally {
            try {
                // Released in every case, and an error while releasing is swallowed so it cannot
                // replace the result.
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                // Closed even when compress fails; a failure to close is logged the same way as a
                // failure to open.
                out.close();
            }
        } catch (IOException e) {
            YunTaiLog.logError("PictureUtils", "_fun#saveBitmap:" + e);
        }
    }

    /** 按给定宽高压缩图片; an unreadable file gives null */
    public static byte[] getCompressedBytes(int width, int height, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the size, without decoding pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until both sides fit. Fitting 4000x3000 into 1000x1000 goes 1, 2, 4
        // and decodes at 1000x750. A zero or negative limit skips sampling and decodes at full
        // size.
        while (width > 0 && height > 0 && (options.outWidth / sample > width || options.outHeight / sample > height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        // Freed straight after encoding; only the JPEG bytes leave the method.
        bitmap.recycle();
        return out.toByteArray();
    }
}
