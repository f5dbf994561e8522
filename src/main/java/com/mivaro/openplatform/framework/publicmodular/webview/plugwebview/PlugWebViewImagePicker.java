/*
 * Picks an image from the gallery or takes one with the camera, then reports the file path to a
 * single listener. Callers run prepare, set the listener, then call startSource, and the host
 * activity must forward its activity results to handleActivityResult. prepare takes a request code
 * from a counter shared by all picker instances. Only results carrying that code and RESULT_OK are
 * handled. The request type recorded when a source starts decides whether the path comes from the
 * returned Uri or from the file created for the camera.
 */
package com.mivaro.openplatform.framework.publicmodular.webview.plugwebview;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.tools.MiuiSystemUtils;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class PlugWebViewImagePicker {
    // 获取图片的方式
    private interface ObtainImgType {
        /**
         * Internal request type values compared in handleActivityResult, distinct from the 1 and 2
         * source codes taken by startSource.
         */
        int TYPE_GALLEY = 20001;       //相册
        int TYPE_CAMERA = 20002;      // 相机
    }

    private Context context;
    private PlugWebviewActivity activity;
    /**
     * Static, so request codes keep advancing across picker instances.
     */
    private static final AtomicInteger requestCodeCounter = new AtomicInteger(0x01);
    private int requestType = -1;                                           // 请求类型 打开相册和相机使用
    private int requestCode = -1;                                           // 请求rq 打开相册和相机使用
    /**
     * Set by prepare to the external cache dir plus /msop/; stays null when no external cache
     * exists, which makes createImageFile return null.
     */
    private String cacheDirPath = null;                                     // 缓存文件夹地址 打开相册和相机使用
    /**
     * Written by createImageFile and delivered as the result for camera requests.
     */
    private String imagePath = null;                                        // 拍照时拍摄的照片地址 打开相册和相机使用

    private CallBackListener callBackListener;                              // 结果回调 打开相册和相机使用
    // 结果回调的接口

    public interface CallBackListener {
        void onCallBackPicPath(String picPath);
    }

    /**
     * Returns the current counter value and advances it with a compare-and-set loop, retrying if
     * another thread changed it first. After 0xFFFFFF the stored value wraps: a counter at
     * 0xFFFFFF returns 0xFFFFFF and then stores 1, keeping codes in 1..0xFFFFFF.
     */
    private int nextRequestCode() {
        for (; ; ) {
            final int result = requestCodeCounter.get();
            int newValue = result + 1;
            if (newValue > 0xFFFFFF) newValue = 1;
            if (requestCodeCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Creates the cache directory when needed and names the file by the current time in
     * milliseconds, so time t gives t.png; only the path is recorded, the file itself is not
     * created here.
     */
    private File createImageFile() {
        if (cacheDirPath == null) {
            return null;
        }
        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        File file = new File(cacheDir, System.currentTimeMillis() + ".png");
        imagePath = file.getPath();
        return file;
    }

    private void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public PlugWebViewImagePicker(Context context, PlugWebviewActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Must run before startSource; each call replaces the request code, so results for an earlier
     * request are ignored afterwards. Without an external cache the previous directory, initially
     * null, is kept.
     */
    public void prepare() {
        if (context.getExternalCacheDir() != null) {
            cacheDirPath = context.getExternalCacheDir().getAbsolutePath() + "/msop" + "/";
        }

        requestCode = nextRequestCode();
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Drops cancelled results and results whose request code differs from the one assigned by
        // the last prepare.
        if (resultCode != Activity.RESULT_OK || requestCode != this.requestCode) {
            return;
        }

        switch (requestType) {
            case ObtainImgType.TYPE_GALLEY:         //相册
                // Gallery results need mounted external storage; otherwise a toast is shown and no
                // path is delivered.
                String state = Environment.getExternalStorageState();
                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                    activity.showGravityToast("没有检测到sd卡");
                    return;
                }
                Uri uri = resultData.getData();
                String picPath;
                if (uri == null) {
                    // 异常情况，返回的Uri为空
                    activity.showGravityToast("获取图片失败");
                    return;
                }
                // 从系统返回的相片Uri里寻找文件路径
                String scheme = uri.getScheme();
                // On non-MIUI systems every Uri, and on MIUI a content Uri, is resolved by
                // querying the media DATA column; a file Uri on MIUI uses its path directly, and
                // any other scheme delivers an empty path.
                if (!MiuiSystemUtils.isMiui() || ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = context.getContentResolver().query(uri, filePathColumns, null, null, null);
                    if (c == null) {
                        activity.showGravityToast("获取图片失败");
                        return;
                    }
                    try {
                        int index = c.getColumnIndex(filePathColumns[0]);
                        // A missing column or an empty cursor counts as failure, and the finally
                        // block still closes the cursor.
                        if (index < 0 || !c.moveToFirst()) {
                            activity.showGravityToast("获取图片失败");
                            return;
                        }
                        picPath = c.getString(index);
                    } finally {
                        c.close();
                    }
                } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                    picPath = uri.getPath();
                } else {
                    picPath = "";
                }

                deliverPicPath(picPath);
                break;

            case ObtainImgType.TYPE_CAMERA:// 相机
                // Delivers the path that was handed to the camera as EXTRA_OUTPUT when it was
                // launched.
                deliverPicPath(imagePath);

                break;
            default:
                break;
        }
    }

    /**
     * Source 1 opens the gallery and 2 the camera, each only from the matching permission
     * callback; other values do nothing, so no result or listener call follows.
     */
    public void startSource(int sourceType) {
        switch (sourceType) {
            case 0x01://相册
                activity.requestImagePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
                    @Override
                    public void hasPermission() {
                        startGallery();
                    }
                });
                break;

            case 0x02:// 相机
                activity.requestCameraPermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
                    @Override
                    public void hasPermission() {
                        startCamera();
                    }
                });
                break;

            default:
                break;
        }
    }


    /**
     * Requires setCallBackListener to have been called first; the listener receives the path
     * synchronously.
     */
    public void deliverPicPath(String picPath) {
        callBackListener.onCallBackPicPath(picPath);
    }

    /**
     * Records the camera request type before launching so handleActivityResult reads imagePath;
     * without an external cache directory it shows the no-SD-card toast and launches nothing.
     */
    public void startCamera() {
        setRequestType(ObtainImgType.TYPE_CAMERA);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = createImageFile();
        if (file == null) {
            activity.showGravityToast("没有检测到sd卡");
            return;
        }
        //获取图片文件的Uri
        Uri uri = YTUtility.getUriForFile(context, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Picks from external image media; handleActivityResult resolves the returned Uri.
     */
    public void startGallery() {
        setRequestType(ObtainImgType.TYPE_GALLEY);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }
}
