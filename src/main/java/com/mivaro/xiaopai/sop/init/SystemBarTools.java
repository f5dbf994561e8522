/*
 * Applies status bar styling through Eyes once per activity class and forgets the class again when
 * an activity of it is destroyed, so a later instance is styled anew.
 */
package com.mivaro.xiaopai.sop.init;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import cn.calvavel.sdk.react.ReactNative1Activity;
import cn.calvavel.sdk.react.ReactNative2Activity;
import cn.calvavel.sdk.react.ReactNativeActivity;

import com.selterel.utils.android.PluLog;
import com.selterel.utils.android.systembar.Eyes;
import com.mivaro.xiaopai.sop.livepush.camera.CameraLiveActivity;

import java.util.HashMap;
import java.util.Map;

public class SystemBarTools {

    //key(activity全类名)，val为false表示已设置过状态栏
    private Map<String, Boolean> statusBarCache = new HashMap<>();

    public final void applyBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Class clazz = activity.getClass();
        // The camera live screen and the three React Native activity classes are never styled
        // here.
        boolean needDispatch = (clazz != null && clazz != CameraLiveActivity.class && clazz != ReactNativeActivity.class && clazz != ReactNative1Activity.class && clazz
                != ReactNative2Activity.class);
        if (!needDispatch) {
            return;
        }

        String name = activity.getClass().getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Boolean aBoolean = statusBarCache.get(name);
        // A stored false means this class was already styled, so repeat resumes return here; only
        // false is ever stored.
        if (aBoolean != null && !aBoolean) {
            return;
        }

        statusBarCache.put(name, false);
        PluLog.info("SystemBarTools SDK_INT=" + Build.VERSION.SDK_INT);
        Eyes.applyStatusBar(activity);
    }

    public final void removeBar(Activity activity) {
        if (activity == null) {
            return;
        }
        String name = activity.getClass().getName();

        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Without this removal, a new instance of the same class would be skipped on resume.
        statusBarCache.remove(name);
    }
}
