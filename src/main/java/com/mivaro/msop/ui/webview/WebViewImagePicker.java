/*
 * Obtains one image from the gallery or the camera for the web page, compresses it and hands the
 * compressed file's path to a listener. A request first calls initCacheDir, which fixes the target
 * directory and takes a fresh request code. Then checkPermissionAndPick asks for the matching
 * permission and launches the gallery or camera activity with that code. The host activity must
 * pass its onActivityResult here; a result is taken only when it is OK and carries the current
 * request code. pendingType decides whether the path comes from the returned content URI or from
 * the capture file made for the camera.
 */
package com.mivaro.msop.ui.webview;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.mivaro.openplatform.component.imagepicker.biscuit.Biscuit;
import com.mivaro.openplatform.component.imagepicker.biscuit.CompressException;
import com.mivaro.openplatform.component.imagepicker.biscuit.CompressListener;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.tools.MiuiSystemUtils;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.service.msop.utils.OpenplatformLog;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class WebViewImagePicker {

    private static final String TAG = "com.mivaro.msop.ui.webview.WebViewImagePicker";
    /** 当前获取图片的方式 */
    private int pendingType = -1;

    /** 请求编号，确保Activity的返回结果是当前请求的结果 */
    private static final AtomicInteger requestCounter = new AtomicInteger(1);
    /**
     * Stays -1 until initCacheDir runs; incoming results are matched against this value.
     */
    private int requestCode = -1;
    /**
     * Null until initCacheDir finds an external cache directory; openCamera refuses to start while
     * it is null.
     */
    private String cacheDir = null;
    /**
     * Path of the latest camera target file, read back when a TAKE_IMAGES result arrives.
     */
    private String imagePath = null;

    private AppWebViewActivity activity;
    private Context context;
    private CallBackListener callBackListener;

    /**
     * Values for pendingType; the initial -1 matches neither, so a result that arrives before any
     * launch is dropped.
     */
    private interface ObtainImgType {
        int PICK_IMAGES = 20001;
        int TAKE_IMAGES = 20002;
    }

    /**
     * The compareAndSet loop retries if another thread moved the counter, so it needs no lock. It
     * returns the value before the increment and wraps to 1 after 0x00FFFFFF, so codes stay
     * positive; for example, a counter at 0x00FFFFFF returns 0x00FFFFFF and stores 1.
     */
    private int nextRequestCode() {
        int next;
        int prev;
        final AtomicInteger counter = requestCounter;
        do {
            prev = counter.get();
            next = prev + 1;
            if (next > 0x00FFFFFF) {
                next = 1;
            }
        } while (!counter.compareAndSet(prev, next));
        return prev;
    }

    private File createCaptureFile() {
        File baseDir = new File(cacheDir);
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        // Named by the current time in milliseconds; the path is kept in the field because the
        // camera writes to the given URI and the result is read from there.
        File targetFile = new File(baseDir, String.valueOf(System.currentTimeMillis()) + ".png");
        imagePath = targetFile.getPath();
        return targetFile;
    }

    private void setPendingType(int pendingType) {
        this.pendingType = pendingType;
    }


    public void setCallBackListener(CallBackListener listener) {
        callBackListener = listener;
    }

    public interface CallBackListener {
        void onCallBackPicPath(String picPaht);
    }


    public WebViewImagePicker(Context context, AppWebViewActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void initCacheDir() {
        // When no external cache is available, the previous cacheDir stays, which may be null.
        if (context.getExternalCacheDir() != null) {
            this.cacheDir = context.getExternalCacheDir().getAbsolutePath() + "/msop/";
        }
        this.requestCode = nextRequestCode();
    }


    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        String imagePath = null;
        // The local imagePath shadows the field; only an OK result for the current request code is
        // handled.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            switch (pendingType) {
                case ObtainImgType.PICK_IMAGES:
                    Uri imageUri = data.getData();
                    if (imageUri == null) {
                        activity.showGravityToast("获取图片失败");
                        return;
                    } else if (MiuiSystemUtils.isMiui()) {
                        String scheme = imageUri.getScheme();
                        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = context.getContentResolver().query(imageUri, filePathColumn, null, null, null);
                            if (cursor == null) {
                                activity.showGravityToast("获取图片失败");
                                return;
                            }
                            try {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                imagePath = cursor.getString(columnIndex);
                            } finally {
                                cursor.close();
                            }
                        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                            imagePath = imageUri.getPath();
                        } else {
                            imagePath = "";
                        }
                    } else {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = context.getContentResolver().query(imageUri, filePathColumn, null, null, null);
                        if (cursor == null) {
                            activity.showGravityToast("获取图片失败");
                            return;
                        }
                        // Off MIUI, a cursor with no row or no DATA column shows a failure toast
                        // and stops.
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (!cursor.moveToFirst() || columnIndex < 0) {
                            cursor.close();
                            activity.showGravityToast("获取图片失败");
                            return;
                        }
                        imagePath = cursor.getString(columnIndex);
                        cursor.close();
                    }
                    break;
                case ObtainImgType.TAKE_IMAGES:
                    // The camera path comes from createCaptureFile, not from the returned intent.
                    imagePath = this.imagePath;
                    break;
                default:
                    return;
            }
            this.compressImage(imagePath);
        }

    }

    // 1: 相册, 2: 拍照
    public void checkPermissionAndPick(int requestCode) {
        // 1 opens the gallery and 2 the camera, each only once its permission callback fires;
        // other values do nothing.
        switch (requestCode) {
            case 2:
                activity.requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
                    @Override
                    public void hasPermission() {
                        openCamera();
                    }
                });
                break;
            case 1:
                activity.requestImagePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
                    @Override
                    public void hasPermission() {
                        openGallery();
                    }
                });
                break;
            default:
                break;
        }
    }

    public void compressImage(String imagePath) {
        Biscuit.Builder builder = Biscuit.newBuilder(context);
        builder.setPath(imagePath);
        builder.setListener(new CompressListener() {
                    @Override
                    public void onError(CompressException e) {
                        // A compression failure is only logged, so the page receives no reply.
                        OpenplatformLog.verbose(WebViewImagePicker.TAG, "WebViewImagePicker:[onError] 图片压缩失败" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String destPath) {
                        OpenplatformLog.verbose(WebViewImagePicker.TAG, "WebViewImagePicker:[onSuccess]=图片压缩地址" + destPath);
                        if (null != callBackListener) {
                            callBackListener.onCallBackPicPath(destPath);
                        }
                    }
                });
        // Compressed output goes to the same cache directory as camera captures.
        builder.setTargetDir(cacheDir);
        builder.setThreshold(100L);
        builder.build().compress();
    }


    public void openCamera() {
        // pendingType is set before the cacheDir check, so it changes even when the camera does
        // not open.
        setPendingType(ObtainImgType.TAKE_IMAGES);
        if (cacheDir == null) {
            activity.showGravityToast("获取图片失败");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File captureFile = createCaptureFile();
        // The capture file is passed as a URI from YTUtility.getUriForFile, so the camera app
        // writes the photo there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, YTUtility.getUriForFile(context, captureFile));
        activity.startActivityForResult(intent, requestCode);
    }

    public void openGallery() {
        // The gallery returns a content URI, which onActivityResult resolves to a file path.
        setPendingType(ObtainImgType.PICK_IMAGES);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }
}
