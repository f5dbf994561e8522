/*
 * Decodes an image file at reduced size, turns it upright using its EXIF orientation, and writes
 * it as a PNG into an app cache folder, returning the new file's path. processImage drives the
 * steps in order: decodeSampledBitmap, then getExifRotation, then saveBitmap. Each failure along
 * the way becomes an empty string rather than an exception, so callers must check for "". The
 * cache folder path is kept in an instance field that is set on each call.
 */
package com.mivaro.violationappeal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtiles {

    /**
     * Set by each processImage call to the external cache directory plus "/msop/". The trailing
     * slash lets saveBitmap join it directly with a file name.
     */
    private String cacheDir = null;

    /**
     * 对输入的图像进行缩放、旋转
     *
     * @param path 原始图像路径
     * @return 处理后的图像路径
     */
    public final String processImage(Context context, String path) {
        Bitmap bitmap;
        try {
            // getExternalCacheDir can return null when shared storage is unavailable. The
            // resulting exception is caught below, as is a missing input file, and both become an
            // empty result.
            cacheDir = context.getExternalCacheDir().getAbsolutePath() + "/msop/";
            bitmap = ImageUtiles.decodeSampledBitmap(path);
        } catch (Exception e) {
            return "";
        }

        int angle = getExifRotation(path);
        if (angle != 0 && bitmap != null) {
            Matrix m = new Matrix();
            // Rotating around the centre, with createBitmap sizing the output from the transformed
            // bounds, swaps width and height for 90 and 270 degrees; for example, 1000x750 becomes
            // 750x1000.
            m.setRotate(angle, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // The source is recycled only after the rotated copy exists, so pixels are never read
            // from a freed bitmap.
            bitmap.recycle();
            bitmap = rotatedBitmap;
        }

        if (bitmap == null) {
            return "";
        }

        // The current time in milliseconds names the file, so each call normally writes a new PNG
        // into the cache folder.
        String time2 = String.valueOf(System.currentTimeMillis());
        return saveBitmap(bitmap, cacheDir, time2);
    }

    private static String saveBitmap(Bitmap bm, String path, String name) {

        String returnStr;

        // Writes only when external storage is mounted; otherwise it returns "" without touching
        // the disk.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File tmpDir = new File(path);
            if (!tmpDir.exists()) {
                tmpDir.mkdirs();
            }
            File img = new File(path, name + ".PNG");

            FileOutputStream fos = null;
            try {
                img.createNewFile();

                fos = new FileOutputStream(img);

                // If the bitmap is null or compression fails, the newly created file is deleted so
                // no zero-length PNG is left behind.
                if (bm != null && bm.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    fos.flush();
                    returnStr = path + name + ".PNG";
                } else {
                    img.delete();
                    returnStr = "";
                }

            } catch (IOException e) {
                img.delete();
                e.printStackTrace();
                returnStr = "";
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return returnStr;
        }

        return "";
    }

    private static int getExifRotation(String path) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        int ori = exif
                .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
        // Only the three pure rotations are mapped. Flipped or transposed orientations, and a
        // missing tag, give 0, so those images are saved unrotated.
        switch (ori) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    private static Bitmap decodeSampledBitmap(String path) throws IOException {

        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        bis.close();

        // Counts halvings as a shift amount. A 4000x3000 image needs 2 shifts (4000>>2 = 1000,
        // which is not above the limit), so the sample size becomes 2^2 = 4 and the decoded bitmap
        // is 1000x750. Unreadable bounds leave the sizes at -1, so the loop never runs and the
        // sample size is 1.
        int inSampleSize = 0;

        int maxValue = 1000;

        // halve until both sides fit within maxValue
        while (options.outWidth >> inSampleSize > maxValue
                || options.outHeight >> inSampleSize > maxValue) {
            inSampleSize++;
        }

        // Reopened because the bounds-only pass consumed the first stream.
        bis = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2.0D, inSampleSize);
        options.inJustDecodeBounds = false;
        // May return null for a file that cannot be decoded, which processImage treats as failure.
        Bitmap bmp = BitmapFactory.decodeStream(bis, null, options);
        bis.close();
        return bmp;
    }
}
