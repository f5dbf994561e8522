/*
 * Opens the system screen where the user can grant this app's permissions. On API 23 and above it
 * always goes to the standard app-details settings screen. Below that it chooses a path by the ROM
 * name from SysRomUtils: EMUI tries vendor permission-manager activities, a listed set of other
 * ROM names use app details, and any other name only shows a long hint toast. The helpers check
 * that an Intent resolves before starting it with FLAG_ACTIVITY_NEW_TASK, and failures end in the
 * same toast.
 */
package com.selterel.authority.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.selterel.utils.android.SysRomUtils;

/**
 * 跳转到各个手机厂商系统的权限设置页面
 */
public class JumpSysSettingPage {

    /**
     * Opens the app-details screen for this package through a "package:<name>" URI. When nothing
     * resolves it or any step throws an exception, the fallback toast is shown instead.
     */
    private static void openAppDetails(Context context) {
        try {
            Uri packageURI = Uri.fromParts("package", context.getPackageName(), null);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(packageURI);
            if (!startIfResolvable(intent, context)) {
                showFallbackToast(context);
            }
        } catch (Exception e) {
            showFallbackToast(context);
        }
    }


    /**
     * Returns true only when the Intent resolved and starting it did not throw; a thrown exception
     * is printed and reported as false so the caller can fall back.
     */
    private static boolean startIfResolvable(Intent intent, Context context) {
        try {
            if (canResolve(intent, context)) {
                startWithNewTask(intent, context);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void startWithNewTask(Intent intent, Context context) {
        // setFlags replaces any flags already on the Intent; NEW_TASK lets a non-Activity Context
        // start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean canResolve(Intent intent, Context context) {
        // A null Intent or an empty list of matching activities both give false.
        return null != intent && context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    private static void showFallbackToast(Context context) {
        Toast.makeText(context, "若无法跳转至权限设置页面，请查询当前手机系统权限设置页面的打开方式", Toast.LENGTH_LONG).show();
    }

    public static void openPermissionSettings(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            openAppDetails(context);// 在6.0和以上的机型中，是可以直接跳转到权限设置界面的。
            return;
        }
        // The switch compares this name with the constants below by exact, case-sensitive
        // equality, so only these spellings match.
        String rom = SysRomUtils.getRomName();

        final String MANUFACTURER_QIKU = "QIKU"; // 奇酷(360)
        final String MANUFACTURER_HUAWEI = "EMUI"; // 华为
        final String MANUFACTURER_COOLPAD = "COOLPAD"; // 酷派
        final String MANUFACTURER_LENOVO = "LENOVO"; // 联想
        final String MANUFACTURER_OPPO = "OPPO"; // OPPO
        final String MANUFACTURER_LETV = "LETV"; // 乐视
        final String MANUFACTURER_ZTE = "ZTE"; // 中兴
        final String MANUFACTURER_VIVO = "VIVO"; // vivo
        final String MANUFACTURER_SMARTISAN = "SMARTISAN"; // smartisan

        switch (rom) {
            case MANUFACTURER_HUAWEI: {
                try {
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
                    intent.putExtra("packageName", context.getPackageName());
                    intent.setComponent(comp);
                    // The permission-manager activity is started only if it resolves. Otherwise
                    // the notification-manager activity is started without a resolve check, so its
                    // absence raises ActivityNotFoundException into the catch below.
                    boolean orCanJump = false;
                    if (canResolve(intent, context)) {
                        orCanJump = true;
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startWithNewTask(intent, context);
                    }

                    if (!orCanJump) {
                        comp = new ComponentName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");//华为通知管理
                        intent.setComponent(comp);
                        startWithNewTask(intent, context);
                    }
                    return;
                } catch (SecurityException e) {
                    // Retries the same permission-manager component, this time without the
                    // packageName extra. An exception thrown in this catch or the next one is not
                    // caught by the later catch clauses and reaches the caller.
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
                    intent.setComponent(comp);
                    startWithNewTask(intent, context);
                    return;
                } catch (ActivityNotFoundException e) {
                    //手机管家版本较低
                    Intent intent = new Intent();
                    // Starts the settings permission tab named below, again without a resolve
                    // check.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName comp = new ComponentName("com.Android.settings", "com.android.settings.permission.TabItem");//权限管理页面
                    intent.setComponent(comp);
                    startWithNewTask(intent, context);
                    return;
                } catch (Exception e) {
                    // Any other failure only shows the toast.
                    showFallbackToast(context);
                }
                return;
            }

            case MANUFACTURER_ZTE:
            case MANUFACTURER_VIVO:
            case MANUFACTURER_LETV:
            case MANUFACTURER_LENOVO:
            case MANUFACTURER_QIKU:
            case MANUFACTURER_COOLPAD:
            case MANUFACTURER_SMARTISAN:
            case MANUFACTURER_OPPO: {
                // These ROM names skip vendor screens and use the standard app-details page.
                openAppDetails(context);
                return;
            }
            default: {
                // An unmatched ROM name starts no activity; the user only gets the hint toast.
                showFallbackToast(context);
            }

        }
    }
}
