/*
 * Reads bytes for upload. Plain files are read whole. Pictures are read whole too, unless the
 * compress flag is on; then they are sampled down by powers of two until the longer side is at
 * most 1280 pixels and re-encoded as JPEG at quality 80. The flag is one static value for the
 * whole process, so setCompress affects every later call from any screen until it is set again.
 */
package com.mivaro.yuntai.chat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Bytes of the files that the chat uploads. Pictures are compressed unless the user chose to
 * send the original.
 */
public class PicturesUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static boolean compress = true;

    /** 是否压缩 (false: 发送原图) */
    public static void setCompress(boolean compress) {
        PicturesUtil.compress = compress;
    }

    public static byte[] readFileBytes(String path) throws IOException {
        File file = new File(path);
        // The buffer is sized from the file length, and the loop fills it because one read may
        // return fewer bytes than asked.
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    public static byte[] readImageBytes(String path) throws IOException {
        if (!compress) {
            return readFileBytes(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // 4000x3000 goes through samples 1, 2, 4 and ends at 1000x750. If the size cannot be read,
        // outWidth is -1, so the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            // Anything BitmapFactory cannot decode is sent as its raw bytes instead.
            return readFileBytes(path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
