package com.mivaro.xiaopai.deptstore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivaro.clipimage.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapHelper {

    /**
     * Blocking network read, so it must not run on the main thread. Returns null on IOException or
     * when the data cannot be decoded.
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
     * Re-encodes as JPEG at quality 100 until the encoded size is below needCompressSize bytes.
     * The input is returned unchanged if it already fits.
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
                // The scale shrinks cumulatively and is applied to the already scaled bitmap. For
                // example, a width of 1000 becomes 950, then 855.
                scale -= 0.05;
                bitmap = BitmapUtil.scaleBitmap(bitmap, (int)(bitmap.getWidth() * scale),  (int)(bitmap.getWidth() * scale));
                // Reset so each size check measures only the latest encoding.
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

        return bitmap;
    }
}
