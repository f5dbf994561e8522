/*
 * Captures a view's drawing cache as a JPEG in the app's external movies folder.
 * saveStickerViewToFile picks the target size, crops the cached bitmap to it and hands it to
 * saveBitmapToSdk, returning the written path or null.
 */
package com.mivaro.content.editor.videoeditor.view.sticker;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class StickerViewSaveUtils {

    /**
     * 保存bitmap
     */
    private static File saveBitmapToSdk(String folderAddress, Bitmap mBitmap) {
        FileOutputStream fos = null;
        File file = null;
        try {
            File folderFile = new File(folderAddress);
            if (!folderFile.exists()) {
                boolean isCreated = folderFile.mkdirs();
            }
            String path = folderAddress + File.separator + "sticker_pic_" + System.currentTimeMillis() + ".jpg";
            file = new File(path);
            if (file.exists() && file.isFile()) {
                boolean isDelete = file.delete();
            }
            if (!file.exists()) {
                boolean isCreated = file.createNewFile();
            }
            fos = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            }
        }
        return file;
    }

    /**
     * 保存贴纸预览截图
     *
     * @param view 贴纸预览视图
     * @param width 标签宽度
     * @param height 标签高度
     */
    public static String saveStickerViewToFile(View view, int width, int height) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // -1 is opaque white, which fills transparent areas since JPEG keeps no alpha.
        view.setDrawingCacheBackgroundColor(-1);
        String filePath = view.getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES) + File.separator + "sticker_pic";
        // A width or height of zero or less falls back to the view's own size; extractThumbnail
        // then scales and centre-crops the cache to that size.
        int targetWidth = width > 0 ? width : view.getWidth();
        int targetHeight = height > 0 ? height : view.getHeight();
        File file = saveBitmapToSdk(filePath, ThumbnailUtils.extractThumbnail(view.getDrawingCache(), targetWidth, targetHeight));
        if (file != null) {
            return file.getAbsolutePath();
        }
        return null;
    }
}
