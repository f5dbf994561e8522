package com.mivaro.openplatform.share.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把 url 指向的图片保存到相册目录（Pictures），并通知媒体库。
 */
public class SaveLocationPictureUtils {

    public static void savePictureFromUrl(final Activity activity, String url) {
        new UrlImageAsyncTask(new UrlImageAsyncTask.ReturnShareBitmapLister() {
            @Override
            public void start() {
            }

            @Override
            public void sucess(Bitmap bitmap) {
                File file = bitmap == null ? null : save(bitmap);
                if (activity.isFinishing()) {
                    return;
                }
                if (file == null) {
                    Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                } else {
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    Toast.makeText(activity, "已保存到相册", Toast.LENGTH_SHORT).show();
                }
            }
        }).execute(url);
    }

    private static File save(Bitmap bitmap) {
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
