/*
 * Shrinks an image file and saves it as a PNG in the app's external cache. compressImage drives
 * the chain: decodeSampledBitmap downsamples by a power of two until neither side exceeds 1000
 * pixels, rotateBitmap turns the result upright from its EXIF orientation, and saveBitmap writes
 * it under a time-based name. Read, decode and write failures come back as an empty string instead
 * of an exception.
 */
package com.mivaro.fds.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 */
public class ImageUtiles {

    /**
     * Set by compressImage on every call and always ending in "/". saveBitmap builds its returned
     * path by plain concatenation, so it depends on that trailing separator.
     */
    private String outputDir = null;

    /**
     * 压缩图片
     */
    private Bitmap decodeSampledBitmap(String filePath) throws IOException {
        Bitmap bmp = null;
        BufferedInputStream in = new BufferedInputStream(
                new FileInputStream(new File(filePath)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the dimensions and consumes the stream, so the stream is closed
        // here and reopened for the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        while (true) {
            // Finds the smallest shift i that brings both sides to at most 1000. A 4000x3000 image
            // fails at i = 0 and i = 1 and passes at i = 2 (1000x750), so inSampleSize becomes 4.
            if ((options.outWidth >> i <= 1000)
                    && (options.outHeight >> i <= 1000)) {
                in = new BufferedInputStream(
                        new FileInputStream(
                                new File(filePath)));
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                try {
                    bmp = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    in.close();
                }
                return bmp;
            }
            i += 1;
        }
    }

    private int readExifRotation(String filePath) {
        ExifInterface exifInterface;
        int orientation;
        try {
            exifInterface = new ExifInterface(filePath);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        // Only the three pure rotation values map to an angle. Normal, mirrored or unknown
        // orientations yield 0, as does a file whose EXIF cannot be read.
        int degress = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degress = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degress = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degress = 270;
                break;
        }
        return degress;

    }

    /**
     * 旋转图片
     */
    private Bitmap rotateBitmap(Bitmap bitmap, String filePath) {
        int rotateDegress = readExifRotation(filePath);
        // 旋转角度为0无需处理
        if (rotateDegress == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // The rotation is about the centre, and createBitmap fits the output to the rotated
        // bounds, so 90 and 270 degrees swap width and height.
        matrix.setRotate(rotateDegress, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        Bitmap acturalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The input is recycled once the rotated copy exists, so only the returned bitmap may be
        // used afterwards.
        bitmap.recycle();
        return acturalBitmap;
    }

    /**
     * 保存图片
     */
    private String saveBitmap(Bitmap bitmap, String path, String imageName) {

        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        File outputfile = new File(path, imageName + ".PNG");
        FileOutputStream out = null;
        try {
            outputfile.createNewFile();
            out = new FileOutputStream(outputfile);
            if (null != bitmap) {
                // PNG is lossless, so the quality argument of 100 has no effect. A failed compress
                // removes the file and yields "".
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    out.flush();
                } else {
                    outputfile.delete();
                    return "";
                }
            }
            return path + imageName + ".PNG";
        } catch (IOException e) {
            outputfile.delete();
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 压缩图片
     */
    public String compressImage(Context context, String filePath) {
        Bitmap bitmap;
        try {
            // getExternalCacheDir can return null. The resulting NullPointerException is caught
            // below, like a decode IOException, and becomes "".
            outputDir = context.getExternalCacheDir().getAbsolutePath() + "/msop/";
            bitmap = decodeSampledBitmap(filePath);
        } catch (Exception e) {
            return "";
        }
        bitmap = rotateBitmap(bitmap, filePath);
        if (bitmap == null) {
            return "";
        }
        return saveBitmap(bitmap, outputDir, String.valueOf(System.currentTimeMillis()));
    }

}
