/*
 * Bitmap utilities: load an image from a URL, shrink a bitmap until its JPEG encoding fits a byte
 * limit, and turn a content Uri into a cached JPEG file. getFile chains the steps:
 * decodeSampledBitmap reads the image at reduced size, compressToSize scales it down, and the
 * result is written to the cache folder.
 */
package com.mivaro.xiaopai.deptstore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.mivaro.clipimage.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapHelper {

    /**
     * Performs a blocking network read. It returns null when the URL cannot be opened or the data
     * cannot be decoded, and the stream is closed in every case.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bitmapImage = null;
        InputStream inputStream = null;
        try {
            URL imgUrl = new URL(url);
            inputStream = imgUrl.openStream();
            bitmapImage = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmapImage;
    }

    /**
     * Encodes at JPEG quality 100, then rescales and re-encodes while the output is at least
     * needCompressSize bytes. The factor drops by 0.05 each round and is applied to the already
     * scaled bitmap, so reductions compound. Example: a 1000-pixel width becomes 950, then
     * 950*0.90 = 855, then 855*0.85 = 726.
     */
    public static Bitmap compressToSize(Bitmap bitmap, int needCompressSize) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            float scale = 1.0f;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            while (true) {
                if (baos.toByteArray().length < needCompressSize) {
                    break;
                }
                scale -= 0.05;
                bitmap = BitmapUtil.scaleBitmap(bitmap, (int)(bitmap.getWidth() * scale),  (int)(bitmap.getHeight() * scale));
                // Clearing the buffer makes each size check measure only the latest encoding.
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            }

        } finally {

            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // This is the input bitmap when the first encoding already fits.
        return bitmap;
    }

    /**
     * The picked image as a JPEG file in the cache folder, shrunk below 500 KB; null when it can't
     * be read or written.
     */
    public static File getFile(Context context, Uri uri) {
        Bitmap bitmap = decodeSampledBitmap(context, uri, 1080, 1080);
        if (bitmap == null) {
            return null;
        }
        // A timestamped name keeps files from different milliseconds apart in the cache folder.
        File file = new File(context.getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compressToSize only sizes the bitmap; it is encoded again here at quality 100 for
            // the file.
            compressToSize(bitmap, 500 * 1024).compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** The image at uri decoded at about reqWidth x reqHeight (a power-of-two sample); null on failure. */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // The first pass reads only the dimensions into options. The stream is then
                // reopened for the real decode, because this one has been consumed.
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Doubles the sample while the halved image would still meet both requested sizes.
            // Example: for 4000x3000 with a 1080x1080 request, 2000x1500 fits, so the sample
            // becomes 2. The next step, 1000x750, is too small, so the decode comes out at about
            // 2000x1500.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
