package com.mivaro.content.editor.videoeditor.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes a local picture for display at a given width (upright by its EXIF rotation) and writes a
 * bitmap to a file.
 */
public class BitmapUtil {

    public static Bitmap getViewBitmap(String path, float displayWidth) {
        Bitmap bitmap = BitmapUtils.getBitmapShowFromSd(path);
        if (bitmap == null) {
            return null;
        }
        int degree = BitmapUtils.readPictureDegree(path);
        boolean swap = degree % 180 != 0;
        float scale = BitmapUtils.getScaleSize(swap ? bitmap.getHeight() : bitmap.getWidth(),
                swap ? bitmap.getWidth() : bitmap.getHeight(), displayWidth);
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        return BitmapUtils.rotaingImageView(degree, bitmap);
    }

    /**
     * Writes the bitmap as JPEG to the path and returns the file (which does not exist when the
     * write failed).
     */
    public static File getFileByBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }
}
