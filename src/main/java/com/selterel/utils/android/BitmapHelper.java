/*
 * Offers static bitmap transforms and a process-wide LRU memory cache of bitmaps. The transforms
 * crop to a rounded or circular square with an optional border, or scale to a set size. The single
 * instance, created lazily in getInstance, builds the cache and the per-type key lists, and its
 * cache methods synchronize on it. Keys can be filed under an integer type so that
 * removeMemoryCacheByType evicts a whole group at once.
 */
package com.selterel.utils.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.LruCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bitmap帮助类
 */
public class BitmapHelper {

    private static BitmapHelper instance;

    private static LruCache<String, Bitmap> memoryCache;

    private static SparseArray<List<String>> keysByType;

    private BitmapHelper() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Cache capacity is one eighth of the VM heap limit in KB: a 256 MB limit gives 262144 KB
        // and a 32768 KB cache.
        final int cacheSize = maxMemory / 8;
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entry weight must be in KB to match the capacity unit; a 100x100 ARGB_8888
                // bitmap is 40000 bytes and weighs 39.
                return bitmap.getByteCount() / 1024;
            }

        };
        keysByType = new SparseArray<>();
    }

    public static synchronized BitmapHelper getInstance() {
        if (instance == null) {
            instance = new BitmapHelper();
        }
        return instance;
    }

    /**
     * Takes a square of side min(width, height), centred horizontally for landscape sources and
     * taken from the top for portrait ones. A radius of 0 means half the side, so the result is a
     * circle; otherwise corners are rounded by mRoundPx. A non-zero stroke draws a border in
     * color.
     */
    public static Bitmap makeRoundBitmap(Bitmap bitmap, float mRoundPx, int stroke, int color) {
        float right;
        float half;

        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();

        int diameter = Math.min(sourceWidth, sourceHeight);

        float left = 0;
        int top = 0;
        int bottom;

        // Example: a 300x200 source gives left 50, right 250 and bottom 200, so the middle 200x200
        // region maps onto a 200x200 output with radius 100.
        if (sourceWidth <= sourceHeight) {
            left = 0;
            right = sourceWidth;
            bottom = sourceWidth;
            half = mRoundPx == 0 ? sourceWidth / 2 : mRoundPx;
        } else {
            top = 0;
            left = (sourceWidth - sourceHeight) / 2;
            right = sourceWidth - left;
            bottom = sourceHeight;
            half = mRoundPx == 0 ? sourceHeight / 2 : mRoundPx;
        }

        //得到处理好的图像
        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        //构建画布
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rectSrc = new Rect((int) left, top, (int) right, bottom);
        final Rect rectDst = new Rect(0, 0, bottom, bottom);
        final RectF rectF = new RectF(rectDst);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The grey rounded shape acts as a mask. With SRC_IN set afterwards, the source bitmap is
        // kept only where this shape is opaque, so the mask must be drawn first.
        canvas.drawRoundRect(rectF, half, half, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rectSrc, rectDst, paint);

        if (stroke != 0) {
            Paint strokePaint = new Paint(); //建立画笔
            strokePaint.setColor(color); //设置画笔的颜色
            strokePaint.setStyle(Paint.Style.STROKE); //设置空心
            strokePaint.setStrokeWidth(stroke); //设置线的宽度
            strokePaint.setAntiAlias(true); // 去除锯齿
            strokePaint.setDither(true); // 防抖动

            // The border is always a full circle inset by one pixel, whatever mRoundPx is.
            canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2,
                    canvas.getWidth() / 2 - 1, strokePaint);
        }
        return output;
    }

    public static Bitmap makeRoundCorners(Bitmap bitmap, float mRoundPx) {
        return makeRoundBitmap(bitmap, mRoundPx, 0, 0);
    }

    /**
     * 对bitmap进行放大或缩小
     *
     * @param origin    原始Bitmap
     * @param newWidth  新的宽度
     * @param newHeight 新的高度
     * @return new Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null || origin.isRecycled()) return null;
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Scale factors are set per axis, so the aspect ratio is not kept: 200x100 to 100x100
        // gives 0.5 and 1.0.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * A live bitmap already stored under the key is kept, not replaced; null or recycled bitmaps
     * are ignored.
     */
    public synchronized void putMemoryCache(String key, Bitmap bitmap) {
        if (getMemoryCache(key) == null && bitmap != null && !bitmap.isRecycled())
            memoryCache.put(key, bitmap);
    }

    /**
     * 按类型记录缓存的key，便于按类型批量移除
     *
     * @param type   缓存分组类型
     * @param key
     * @param bitmap
     */
    public synchronized void putMemoryCacheByType(int type, String key, Bitmap bitmap) {
        // The key joins its type list on every call, even when putMemoryCache then skips storing,
        // so one key can be listed more than once.
        List<String> keyList = keysByType.get(type);
        if (keyList == null) {
            keyList = new ArrayList<>();
        }
        keyList.add(key);
        keysByType.put(type, keyList);
        putMemoryCache(key, bitmap);
    }

    public synchronized Bitmap getMemoryCache(String key) {
        if (memoryCache == null || TextUtils.isEmpty(key))
            return null;
        Bitmap bitmap = memoryCache.get(key);
        // A recycled bitmap counts as a miss but stays in the cache until it is evicted or
        // removed.
        return bitmap == null || !bitmap.isRecycled() ? bitmap : null;
    }

    public synchronized void removeMemoryCache(String key) {
        if (memoryCache != null && !TextUtils.isEmpty(key)) {
            memoryCache.remove(key);
        }
    }

    /**
     * Removes every key recorded for the type, then empties the list; exceptions are logged, not
     * thrown.
     */
    public synchronized void removeMemoryCacheByType(int type) {
        try {
            List<String> keyList = keysByType.get(type);
            if (keyList != null) {
                Iterator<String> iterator = keyList.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    removeMemoryCache(key);
                }
                keyList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            PluLog.error(">>>removeMemoryCacheByType:" + e.toString());
        }
    }

}
