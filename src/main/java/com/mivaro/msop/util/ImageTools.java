/*
 * Writes bitmaps to files in two ways: a raw resource is decoded and written as JPEG to a fixed
 * path, or a given bitmap is written as PNG under a chosen directory once external storage is
 * mounted. Both print I/O errors instead of throwing them and report the outcome only through
 * their return value.
 */
package com.mivaro.msop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import androidx.annotation.RawRes;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageTools {

    /**
     * 判断外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        String state = android.os.Environment.getExternalStorageState();
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 将ResId代表的图片转化为File类型
     */
    public static File rawResourceToFile(Context ctx, @RawRes int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId);
        File file = new File("/mnt/sdcard/tem.jpg");
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != bos) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The File is returned whether or not the write succeeded.
        return file;
    }

    /**
     * 将图片保存为PNG文件，失败时返回空字符串
     */
    public static String saveBitmapAsPng(Bitmap bitmap, String filePath, String fileName) {
        // Returns "" when storage is not mounted or when creating or writing the file throws; in
        // the throwing case the partly written file is deleted first.
        if (isExternalStorageMounted()) {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The extension is appended in upper case, so fileName "a" gives a.PNG inside
            // filePath.
            file = new File(filePath, fileName + ".PNG");
            FileOutputStream fos = null;
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
                // A null bitmap, or a failed compress, still leaves the file created and its path
                // returned.
                if (null != bitmap) {
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        fos.flush();
                    }
                }
                return file.getPath();
            } catch (FileNotFoundException e) {
                file.delete();
                e.printStackTrace();
            } catch (IOException e) {
                file.delete();
                e.printStackTrace();
            } finally {
                try {
                    if (null != fos) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
