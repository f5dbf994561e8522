/*
 * Static helpers read the app's version name through the YunTaiBaseService instance, check
 * ActivityManager for a running service by class name, request a permission when it is missing,
 * and open the system dialler. No method here depends on another's result or on call order.
 */
package com.mivaro.yuntai.chat.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mivaro.yuntai.chat.YunTaiBaseService;

import java.util.List;

/**
 * The running app as the chat sees it: its version, its services, its permissions and the phone
 * dialler.
 */
public class RuntimeUtils {
    /** 最近一次点击拨打的号码 */
    public static String placeholder;

    /** 应用版本号 */
    public static String getValue() {
        // The version is read from the service's package manager, so it is "" while
        // YunTaiBaseService has no instance.
        YunTaiBaseService service = YunTaiBaseService.getInstance();
        if (service == null) {
            return "";
        }
        try {
            return service.getPackageManager().getPackageInfo(service.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to look up its own package gives "" instead of an exception.
            return "";
        }
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service the system will report. From Android 8
        // on, the list may hold only this app's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Matches the fully qualified class name exactly. For example, "a.b.ChatService" does
            // not match "ChatService".
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the permission is held; otherwise asks for it under requestCode and returns false.
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        // Below Android 6, permissions are granted at install, so they count as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The user's answer arrives later in the activity's onRequestPermissionsResult under the
        // same requestCode. So false here only means "not granted yet".
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /** 打开拨号盘 */
    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL only fills the number into the dialler, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a context that is not an activity, such as a service, start the dialler.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
