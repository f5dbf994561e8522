package com.mivaro.service.msop.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Helpers of the permission flow: the key a pending request is found by, and the app's settings
 * page.
 */
public class PermissionUtils {

    /** Same key as getRequestKey(activity, permission, requestCode) of the request's own values. */
    public static String getRequestKey(PermissionRequest request) {
        return getRequestKey(request.getActivity(), request.getPermission(), request.getRequestCode());
    }

    public static String getRequestKey(Activity activity, String permission, int requestCode) {
        return System.identityHashCode(activity) + "|" + permission + "|" + requestCode;
    }

    /** Opens this app's page in the system settings, where the user can grant it. */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
