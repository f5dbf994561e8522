/*
 * Saves images into a gallery folder on external storage, then tells the user with a toast and
 * asks the media scanner to index the file. saveImageFromUrl loads a URL through Glide as encoded
 * bytes and hands them to saveImage once they are ready. saveImage picks the directory by device
 * brand, creates it if needed, writes the bytes and only then shows the toast and sends the scan
 * broadcast. The stored context serves Glide, the toasts and the broadcast.
 */
package com.mivaro.accountcenter.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;

public class SDFileHelper {
    /**
     * Both paths are built once at class load from the external storage root. The trailing slash
     * matters because saveImage appends fileName directly.
     */
    private static final String DCIM_DIR = Environment.getExternalStorageDirectory().getPath() + "/DCIM/云台助手/";
    private static final String CAMERA_DIR = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/云台助手/";
    private Context context;

    public SDFileHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns at once while the bitmap loads asynchronously. Exceptions from saveImage are only
     * printed, so the caller gets no failure signal.
     */
    public final void saveImageFromUrl(final String fileName, String url) {
        Glide.with(context).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {

            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                try {
                    saveImage(fileName, resource);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Writes only when storage is MEDIA_MOUNTED, and otherwise just shows a toast. The result of
     * mkdirs is not checked, so an uncreatable directory surfaces as a FileNotFoundException
     * thrown from the stream constructor.
     */
    public final void saveImage(String fileName, byte[] data) throws Exception {
        String sDStateString = Environment.getExternalStorageState();

        if (sDStateString.equals(android.os.Environment.MEDIA_MOUNTED)) {
            String fileDir = DCIM_DIR;
            if (Build.BRAND.equalsIgnoreCase("Xiaomi")) {
                fileDir = CAMERA_DIR;
            }
            File cacheFile = new File(fileDir);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }

            String filePath = fileDir + fileName;
            // FileOutputStream truncates, so an existing file with the same name is overwritten.
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                fos.write(data);
            } finally {
                // Closing in finally releases the stream even when write fails. The exception
                // still propagates, so the toast and the scan broadcast are skipped.
                fos.close();
            }

            Toast.makeText(context, "图片已成功保存", Toast.LENGTH_SHORT).show();

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        } else {
            Toast.makeText(context, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
        }
    }

}
