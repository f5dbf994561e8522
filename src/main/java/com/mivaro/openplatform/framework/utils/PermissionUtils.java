/*
 * Helpers that start Android runtime permission requests and open the battery-optimization
 * exemption screen. The three permission methods each build a PermissionRequest for one permission
 * with its own fixed request code and pass it to PermissionHelper. Each request carries the
 * caller's activity, a message resource and three callbacks: granted, rationale and denied. The
 * battery method accepts any Context and acts only on Android 6.0 and later when the app is not
 * yet exempt. All methods are static, so the shared instance holds no state.
 */
package com.mivaro.openplatform.framework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;

import com.mivaro.openplatform.framework.R;
import com.mivaro.service.msop.permissions.PermissionCallBack;
import com.mivaro.service.msop.permissions.PermissionHelper;
import com.mivaro.service.msop.permissions.PermissionRequest;

/**
 * 权限申请工具类
 */
public class PermissionUtils {

    /**
     * Created eagerly; the class has no instance fields, so this instance carries no state.
     */
    private static final PermissionUtils instance = new PermissionUtils();

    public static PermissionUtils getInstance() {
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private PermissionUtils() {

    }


    /**
     * android 6.0 起，若应用未忽略电池优化，则跳转系统设置请求将其移出电池优化。
     */
    public static void requestIgnoreBatteryOptimization(final Context context) {
        // Any exception thrown here is caught and discarded, including the one startActivity
        // throws when nothing handles the settings intent, so the caller gets no signal that the
        // request failed.
        try {
            //6.0才开始处理电池白名单优化
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String packName = context.getPackageName();
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // Checked first so an app that is already exempt is not sent to the settings
                // screen again.
                boolean isIgnoring = pm.isIgnoringBatteryOptimizations(packName);
                if (!isIgnoring) {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The settings screen finds the target app through a package: URI built from
                    // the caller's own package name.
                    intent.setData(Uri.parse("package:" + packName));
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * READ_EXTERNAL_STORAGE exists as a permission constant from API 16, hence the JELLY_BEAN
     * requirement; msgResId lets the caller choose the explanation text.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void requestStoragePermission(
        final Activity activity,
        PermissionCallBack granted,
        PermissionCallBack showMessage,
        PermissionCallBack askAgain,
        int msgResId) {

        // Request code 65539 differs from the camera code (65537) and the call-phone code (65538),
        // so each of the three requests has its own code.
        PermissionHelper.requestPermission(
            new PermissionRequest.Builder()
                .setActivity(
                    activity)
                .setPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                .setMessageResId(
                    msgResId)
                .setRequestCode(
                    65539)
                .setGrantedCallback(
                    granted)
                .setRationaleCallback(
                    showMessage)
                .setDeniedCallback(
                   askAgain)
                .build());
    }

    public static void requestCameraPermission(
        final Activity activity,
        PermissionCallBack granted,
        PermissionCallBack showMessage,
        PermissionCallBack askAgain,
        int msgResId) {

        PermissionHelper.requestPermission(
            new PermissionRequest.Builder()
                .setActivity(
                    activity)
                .setPermission(
                    Manifest.permission.CAMERA)
                .setMessageResId(
                    msgResId)
                .setRequestCode(
                    65537)
                .setGrantedCallback(
                    granted)
                .setRationaleCallback(
                    showMessage)
                .setDeniedCallback(
                    askAgain)
                .build());
    }

    /**
     * Unlike the storage and camera variants, the message is not passed in but fixed to
     * R.string.permissions_tip_call.
     */
    public static void requestCallPhonePermission(
        final Activity activity,
        PermissionCallBack granted,
        PermissionCallBack showMessage,
        PermissionCallBack askAgain) {

        PermissionHelper.requestPermission(
            new PermissionRequest.Builder()
                .setActivity(
                    activity)
                .setPermission(
                    Manifest.permission.CALL_PHONE)
                .setMessageResId(
                    R.string.permissions_tip_call)
                .setRequestCode(
                    65538)
                .setGrantedCallback(
                    granted)
                .setRationaleCallback(
                    showMessage)
                .setDeniedCallback(
                   askAgain)
                .build());
    }
}
