/*
 * Checks and requests Android runtime permissions. checkPermissions answers at once from the
 * current grant state. requestPermissions passes the request to PermissionUtils and turns its
 * three listener outcomes into one boolean on CheckPermissionCallback. startPermissionsActivity
 * instead launches PermissionsActivity with the names as an extra. Below Android 6.0 (M), both
 * request paths only log and return.
 */
package com.selterel.authority.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.selterel.authority.PermissionListener;
import com.selterel.authority.PermissionUtils;
import com.selterel.authority.PermissionsActivity;
import com.selterel.utils.android.PluLog;

/**
 * Description：权限检测
 */

public class PermissionCheck {

    /**
     * Five runtime permissions (location, storage, phone state, camera, audio) kept in one public,
     * reassignable array that callers can pass as the varargs below.
     */
    public static String[] dangerousPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    /**
     * android6.0+检查权限
     */
    public static boolean checkPermissions(Context context, String... permissionNames) {
        // A null context counts as not granted rather than throwing.
        if (context == null) {
            return false;
        }

        // Starts true, so an empty permission list returns true; any single denial clears it while
        // the loop carries on.
        boolean isPermission = true;
        try {
            for (String permissionName : permissionNames) {
                int internal = PermissionChecker.checkCallingOrSelfPermission(context
                        , permissionName);
                int result = ContextCompat.checkSelfPermission(context, permissionName);
                boolean internalGranted = internal == PackageManager.PERMISSION_GRANTED;
                boolean selfGranted = result == PackageManager.PERMISSION_GRANTED;
                // A name counts as granted only when both the calling-or-self check and the self
                // check return PERMISSION_GRANTED; for example, CAMERA granted and RECORD_AUDIO
                // denied gives false.
                if (!(internalGranted && selfGranted)) {
                    isPermission = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from either check makes the whole result false.
            isPermission = false;
        }

        return isPermission;
    }

    public static void requestPermissions(Activity context, final CheckPermissionCallback checkCallback, int requestCode, String... permissionNames) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PluLog.error("No permission, please goto settingPage");
            return;
        }
        // Only a FragmentActivity is handed to PermissionUtils; for any other Activity the method
        // returns without calling checkCallback.
        if (context instanceof FragmentActivity) {
            PermissionUtils.request((FragmentActivity) context, new PermissionListener() {
                @Override
                public void onAllowPermission() {
                    PluLog.error("权限通过");
                    if (checkCallback != null) {
                        checkCallback.result(true);
                    }
                }

                @Override
                public void onRefusePermission() {
                    PluLog.error("权限拒绝");
                    if (checkCallback != null) {
                        checkCallback.result(false);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    PluLog.error("权限throwable:" + throwable.toString());
                    if (checkCallback != null) {
                        checkCallback.result(false);
                    }
                }
            }, permissionNames);
        }
    }

    /**
     * Receives true only from onAllowPermission; refusal and errors both report false.
     */
    public interface CheckPermissionCallback {
        void result(boolean granted);
    }

    public static void startPermissionsActivity(Context context, String... permissionNames) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PluLog.error("No permission, please goto settingPage");
            return;
        }

        Intent intent = new Intent(context, PermissionsActivity.class);
        // The names travel as a String array under the "PERMISSIONS" extra.
        intent.putExtra("PERMISSIONS", permissionNames);
        context.startActivity(intent);
    }

}
