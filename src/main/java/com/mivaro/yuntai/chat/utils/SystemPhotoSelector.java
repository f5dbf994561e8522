/*
 * Helps pick or capture chat images through system activities. getInstance lazily creates one
 * shared selector, whose constructor makes sure the image directory exists. openCamera starts a
 * capture with request code 3023 that writes to imageDir plus a file name, and keeps that name in
 * a static field. onActivityResult then branches on the request code: 3023 rescans the captured
 * file and hands it to the callback, 3021 resolves a picked URI to a path, and 3020 only warns
 * when the expected file is missing.
 */
package com.mivaro.yuntai.chat.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivaro.service.msop.utils.PreferenceUtil;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;

import java.io.File;

public class SystemPhotoSelector {

    public final static String imageDir = FilesUtils.getChatDataDirectory() + "img/";
    private static SystemPhotoSelector inst;
    /**
     * Shared by all calls; openCamera sets it and onActivityResult reads it back to locate the
     * capture.
     */
    private static String fileName = null;

    private SystemPhotoSelector() {
        if (TextUtils.isEmpty(fileName)) {
            fileName = "temp.jpg";
        }
        File dir = new File(imageDir);
        if (!dir.exists()) {
            try {
                //按照指定的路径创建文件夹
                dir.mkdirs();
            } catch (Exception e) {
                YunTaiLog.logError("SystemPhotoSelector", "_fun#SystemPhotoSelector:" + e);
                YunTaiLog.logError("SystemPhotoSelector", e.getMessage());
            }
        }
    }


    /**
     * 从Uri获取文件路径
     */
    public static String getPathFromUri(Uri uri, Activity act) {
        String img_path = "";
        // managedQuery ties the cursor to the activity's lifecycle. The path comes from the DATA
        // column of the first row, and stays "" when no row is found.
        Cursor cursor = act.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                img_path = cursor.getString(column_index);
            }
        }
        return img_path;
    }

    public static SystemPhotoSelector getInstance() {
        if (inst == null) {
            inst = new SystemPhotoSelector();
        }
        return inst;
    }

    public static String generateFileName(String extesion) {
        String filename;
        // "jpg" and ".jpg" both yield a name like "<millis>.jpg", so the millisecond timestamp is
        // the only thing making names differ.
        if (!extesion.contains(".")) {
            extesion = "." + extesion;
        }
        filename = System.currentTimeMillis() + extesion;
        return filename;
    }

    public String getImagePath(Activity context, Uri imageUri) {
        String filePath;
        if (!imageUri.toString().startsWith("content://media/")) {
            filePath = FilesUtils.getImagePathFromUri(imageUri, context);
        } else {
            filePath = FilesUtils.uriToPath(imageUri);
        }

        if (TextUtils.isEmpty(filePath)) {
            filePath = getPathFromUri(imageUri, context);
        }
        return filePath;
    }

    /**
     * Activity返回图片时调用，传入相关参数
     *
     * @param context
     * @param requestCode     请求码
     * @param data            返回时通过data参数识别返回文件
     * @param photoProcessing 用于向调用者反应拍照或读取图片处理完成
     */
    public void onActivityResult(Activity context, int requestCode, int statusCode,
                                 Intent data, PhotoSelectCallback photoProcessing) {
        if (requestCode == 3023 && statusCode == Activity.RESULT_OK) {
            // If the static name is missing or still the "temp.jpg" default, it is read from
            // preferences with "" as the default, in which case the path is the bare directory.
            if (TextUtils.isEmpty(fileName) || "temp.jpg".equals(fileName)) {
                fileName = PreferenceUtil.getString(context, "SystemPhotoSelector", "fileName", "");
            }
            String image_path = imageDir + fileName;

            if (null != context) {
                // The broadcast goes to the system media scanner. The
                // directory is scanned first, then the file.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse("file://" + imageDir));
                context.sendBroadcast(intent);
            }
            YunTaiLog.logInfo("SystemPhotoSelector", Uri.parse("file://" + imageDir).toString());
            if (null != context) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse("file://" + image_path));
                context.sendBroadcast(intent);
            }
            // The callback runs whether or not the file exists on disk; only the 3020 branch
            // checks existence.
            photoProcessing.handleResult(new File(image_path));
        } else if (requestCode == 3021 && statusCode == Activity.RESULT_OK && data != null) {
            // data.getData() supplies the picked image's URI. An empty resolved path means the
            // callback is not called.
            String filePath = getImagePath(context, data.getData());
            if (!TextUtils.isEmpty(filePath)) {
                photoProcessing.handleResult(new File(filePath));
            }
        } else if (requestCode == 3020) {
            File file = new File(imageDir + fileName);
            if (!file.exists()) {
                Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 拍照
     */
    public void openCamera(String fileName, YunTaiChatBaseActivity activity) {
        if (!FilesUtils.isSdCardMounted()) {
            Toast.makeText(activity, "SD卡不存在!", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Opening and releasing the last camera works as a probe. If no camera can be opened,
            // it throws, and the catch shows the failure toast before any intent starts.
            Camera mCamera = Camera.open(Camera.getNumberOfCameras() - 1);
            mCamera.release();
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(activity, "com.mivaro.msop.fileProvider", new File(imageDir + fileName));
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageDir + fileName)));
            }

            activity.startActivityForResult(intentFromCapture, 3023);
            // The class name is needed because the parameter shadows the static field. The name is
            // stored only after the intent starts, so a failure keeps the previous name.
            SystemPhotoSelector.fileName = fileName;
        } catch (Exception e) {
            Toast.makeText(activity, "启动照相机失败，请检查设备并开放权限", Toast.LENGTH_LONG).show();
        }
    }

    public interface PhotoSelectCallback {
        /**
         * 处理图片选择结果
         *
         * @param selectedImage 选择的图片
         */
        void handleResult(File selectedImage);
    }
}
