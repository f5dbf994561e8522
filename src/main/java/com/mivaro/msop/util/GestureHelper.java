package com.mivaro.msop.util;

import android.app.Activity;
import android.content.Context;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.ui.LoginActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.openplatform.framework.IYunTaiApplication;
import com.mivaro.service.msop.utils.PreferenceUtil;

/**
 * The gesture lock setting: its switch (-1 never set, 0 off, 1 on) and the count of failed
 * unlocks.
 */
public class GestureHelper {
    private static final String NODE = "gesture";
    private static final String KEY_SWITCH = "gesture_switch";
    private static final String KEY_FAILED_TIMES = "gesture_failed_times";

    public static int getGestureSwitch(Context context) {
        if (!context.getSharedPreferences(NODE, Context.MODE_PRIVATE).contains(KEY_SWITCH)) {
            return -1;
        }
        return PreferenceUtil.getBoolean(context, NODE, KEY_SWITCH, false) ? 1 : 0;
    }

    public static void saveGestureSwitch(Context context, boolean on) {
        PreferenceUtil.putBoolean(context, NODE, KEY_SWITCH, on);
    }

    public static int getGestureFailedTimes(Context context) {
        return context.getSharedPreferences(NODE, Context.MODE_PRIVATE).getInt(KEY_FAILED_TIMES, 0);
    }

    public static void saveGestureFailedTimes(Context context, int times) {
        context.getSharedPreferences(NODE, Context.MODE_PRIVATE).edit().putInt(KEY_FAILED_TIMES, times).apply();
    }

    /**
     * Forgets the pattern and turns the lock off.
     */
    public static void clearGesture(Context context) {
        MyApplication application = MyApplication.getInstance2();
        if (application != null && application.getLockPatternUtils() != null) {
            application.getLockPatternUtils().clearPattern(context);
        }
        saveGestureSwitch(context, false);
    }

    /**
     * Clears the gesture and the failures, then signs the user out.
     */
    public static void resetGestureAndLogout(Activity activity) {
        clearGesture(activity);
        saveGestureFailedTimes(activity, 0);
        ((IYunTaiApplication) activity.getApplication()).getLoginService().logout(true);
    }

    /**
     * A gesture state that is neither off nor on: start over from a fresh sign-in.
     */
    public static void handleGestureMode(BaseActivity activity) {
        resetGestureAndLogout(activity);
        activity.openActivity(LoginActivity.class);
    }
}
