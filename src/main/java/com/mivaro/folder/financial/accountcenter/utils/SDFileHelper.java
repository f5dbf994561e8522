/*
 * Fetches an image from a URL with Glide, encoded as bytes, and writes it into a DCIM subfolder on
 * external storage. It then shows a toast and broadcasts a media-scan intent so the gallery picks
 * up the file. downloadImage's callback calls saveImage, catches any failure there and reports it
 * with a failure toast. The Context given to the constructor serves Glide, the toasts and the
 * broadcast.
 */
package com.mivaro.folder.financial.accountcenter.utils;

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

    private static final String defaultSaveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/云台助手/";
    private static final String cameraSaveDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/云台助手/";
    private Context context;

    public SDFileHelper(Context context) {
        this.context = context;
    }

    /**
     * 保存图片到本地相册
     * @param fileName 图片文件名
     * @param imgBytes 图片Bytes
     * @throws Exception Exception
     */
    public void saveImage(String fileName, byte[] imgBytes) throws Exception {

        String saveDir;
        // Devices whose brand matches this name, ignoring case, save under the Camera subfolder;
        // all other devices use the DCIM subfolder directly.
        if (Build.BRAND.equalsIgnoreCase("Xiaomi")) {
            saveDir = cameraSaveDir;
        } else {
            saveDir = defaultSaveDir;
        }

        File dir = new File(saveDir);

        // The result of mkdirs is not checked; if the folder still cannot be created, the
        // FileOutputStream constructor below throws instead.
        if (!dir.exists())
            dir.mkdirs();

        // fileName is appended to the folder path as it is, and an existing file with the same
        // name is overwritten.
        String saveFilePath = saveDir + fileName;
        FileOutputStream outputStream = new FileOutputStream(saveFilePath);
        try {
            outputStream.write(imgBytes);
        } finally {
            // The stream is closed even when the write fails. The exception then propagates, so
            // neither the success toast nor the media-scan broadcast happens.
            outputStream.close();
        }

        Toast.makeText(context, "图片已成功保存", Toast.LENGTH_SHORT).show();

        // 通知相册更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + saveFilePath)));
    }

    /**
     * 下载图片
     * @param fileName 保存到本地时图片的文件名
     * @param url 图片URL
     */
    public void downloadImage(final String fileName, String url) {

        Glide.with(context)
                .load(url)
                .asBitmap()
                 .toBytes()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]>  glideAnimation) {
                        try {
                            saveImage(fileName, resource);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
