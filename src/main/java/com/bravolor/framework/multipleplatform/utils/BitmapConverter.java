/*
 * Turns images into byte arrays: it compresses a bitmap to JPEG near a byte limit, downloads bytes
 * from a URL and shrinks them when above 32 KB, and reads a stream to its end. An instance also
 * downloads on one background thread and hands the decoded bitmap to a callback on the looper of
 * the thread that created the instance. Download failures are printed and turned into null rather
 * than thrown.
 */
package com.bravolor.framework.multipleplatform.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapConverter {


    /**
     * Tries quality 100 first and returns it if it fits. If even quality 0 is at or over the
     * limit, the quality-0 bytes are returned anyway. Otherwise a binary search over 0..100 looks
     * for the highest quality that fits.
     */
    public static byte[] compressByQuality(Bitmap bitmap, long maxByteSize, boolean recycle) {
        byte[] byteArray;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.size() <= maxByteSize) {
            byteArray = baos.toByteArray();
        } else {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, baos);
            if (baos.size() >= maxByteSize) {
                byteArray = baos.toByteArray();
            } else {
                // 二分法寻找最佳压缩值
                int left = 0;
                int right = 100;
                int quality = 0;
                // Example trace when qualities up to 60 fit: 50 fits (left 51), 62 is too big
                // (right 61), 56 fits (left 57), 59 fits (left 60), 60 fits (left 61). The loop
                // then stops with quality 60, the check below does not fire, and the buffer keeps
                // the quality-60 bytes.
                while (left < right) {
                    quality = (left + right) / 2;
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    long size = baos.size();
                    if (size == maxByteSize) {
                        break;
                    } else if (size > maxByteSize) {
                        right = quality - 1;
                    } else {
                        left = quality + 1;
                    }
                }
                // The last step was too large, so the buffer holds an oversize attempt and is
                // redone at right.
                if (right == quality - 1) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, right, baos);
                }
                byteArray = baos.toByteArray();
            }
        }
        // Recycling waits until every compress call is done, because a recycled bitmap cannot be
        // compressed.
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return byteArray;
    }

    /**
     * The stream is opened only on HTTP 200. Otherwise it stays null, inputStreamToByte returns
     * null, and so does this method.
     */
    public static byte[] getHtmlByteArray(final String URL) {
        URL url;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            url = new URL(URL);
            conn = (HttpURLConnection) url.openConnection();
            int conde = conn.getResponseCode();
            if (conde == 200) {
                inputStream = conn.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] bytes = inputStreamToByte(inputStream);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
        // Bytes that do not decode as an image are returned unchanged; decoded images are
        // compressed toward 32 * 1024 = 32768 bytes.
        if (bytes != null && bytes.length > 32 * 1024) {//大于32kb则压缩
            Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (decoded != null) {
                bytes = compressByQuality(decoded, 32 * 1024, true);
            }
        }
        return bytes;
    }

    /**
     * Reads one byte at a time until -1. Any exception, including one from a null stream, is
     * printed and gives null.
     */
    public static byte[] inputStreamToByte(InputStream is) {
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            byte imgdata[] = bytestream.toByteArray();
            bytestream.close();
            return imgdata;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A single thread, so enqueued downloads run one at a time in submission order.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
    /**
     * Bound to the looper of the creating thread, so construct the converter on a thread that has
     * a Looper, such as the main thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    public void enqueue(final String imgUrl, final Callback callback) {
        if (fixedThreadPool == null) {
            fixedThreadPool = Executors.newFixedThreadPool(1);
        }
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = getHtmlByteArray(imgUrl);
                // a failed download yields a null bitmap
                final Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // Posting moves the callback onto the handler's thread, even when the bitmap is
                // null.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onData(bitmap);
                        }
                    }
                });
            }
        });
    }

    public interface Callback {
        void onData(Bitmap bitmap);
    }

}
