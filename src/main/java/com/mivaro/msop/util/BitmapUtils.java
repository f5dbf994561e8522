package com.mivaro.msop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

/**
 * Pictures picked for upload: decoded no larger than MAX_SIDE, sent as Base64 JPEG.
 */
public class BitmapUtils {

    /** Longest side, in pixels, a picked picture is decoded to. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * Decodes the file, sampled down by powers of two until its longer side is at most MAX_SIDE.
     *
     * @throws FileNotFoundException when the file can't be decoded
     */
    public static Bitmap decodeLimitedBitmap(String path) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new FileNotFoundException("no picture: " + path);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new FileNotFoundException("no picture: " + path);
        }
        return bitmap;
    }

    /** The picture as Base64 JPEG text (no line breaks). */
    public static String compressToBase64(String path) throws FileNotFoundException {
        Bitmap bitmap = decodeLimitedBitmap(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
