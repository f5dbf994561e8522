/*
 * Bitmap helpers used when clipping an image: shrink a bitmap until its JPEG encoding fits a
 * kilobyte budget, write a bitmap to a file as JPEG, and scale a bitmap to exact dimensions.
 * compressToSize first lowers JPEG quality. When quality runs out, it halves the resolution and
 * starts again at full quality.
 */
package com.mivaro.clipimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


public class BitmapUtil {

    public static Bitmap compressToSize(Bitmap bitmap, int maxSize) {
        if (bitmap == null || maxSize <= 0) {
            return null;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Size is counted in whole kilobytes of a quality-100 JPEG using integer division, so 2047
        // bytes counts as 1 KB; within budget, the original bitmap is returned unchanged and is
        // not recycled.
        if (maxSize >= bytes.size() / 1024) {
            try {
                bytes.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return bitmap;
        } else {
            Bitmap newBitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            int quality = 100;
            // Quality steps through 100, 90 and so on down to 0, and after the pass at 0 it
            // becomes -10, which triggers the downsample branch on the next iteration.
            while (bytes.toByteArray().length / 1024 > maxSize) {
                if (quality < 0) {
                    // quality exhausted: downsample the last encoded image and start over
                    options.inSampleSize = 2 * options.inSampleSize;
                    // Decodes the last encoding, which was made at quality 0. The sample size
                    // doubles each round and is applied to the already reduced image, so each
                    // dimension shrinks to 1/2, then 1/8, then 1/64 of the original.
                    newBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes.toByteArray()), null, options);
                    bitmap = newBitmap;
                    quality = 100;
                }
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
                quality = quality - 10;
            }

            ByteArrayInputStream in = new ByteArrayInputStream(bytes.toByteArray());
            // The result is a new bitmap decoded from the bytes that met the budget.
            newBitmap = BitmapFactory.decodeStream(in, null, null);

            try {
                bytes.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The input bitmap, or the latest downsampled one, is recycled, so callers must not
            // use the bitmap they passed in once it has gone over the budget.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

            return newBitmap;
        }
    }

    /**
     * Replaces any existing file at path. After an IOException the partial file is deleted, but
     * the File object is still returned.
     */
    public static File saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        BufferedOutputStream outputStream = null;

        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();

            if (file.exists()) {
                file.delete();
            }
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * Returns the same instance when the size already matches, and null for a null bitmap or a
     * non-positive size.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null || newWidth <=0 || newHeight <= 0) {
            return null;
        }

        if (bitmap.getHeight() == newHeight && bitmap.getWidth() == newWidth) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        // The x and y factors are independent, so the aspect ratio can change: 200x100 scaled to
        // 100x100 gives scaleX 0.5 and scaleY 1.0, with filtering on.
        float scaleX = 1.0f * newWidth / bitmap.getWidth();
        float scaleY = 1.0f * newHeight / bitmap.getHeight();
        matrix.postScale(scaleX, scaleY);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return newBitmap;
    }

}
