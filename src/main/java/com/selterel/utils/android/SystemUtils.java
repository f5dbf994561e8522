/*
 * Window-level full-screen controls. setImmersiveMode hides the navigation bar and installs a
 * listener that, on each system UI visibility change outside portrait, ORs the full-screen and
 * hide flags back onto the decor view. enableFullScreen and disableFullScreen set or clear
 * FLAG_FULLSCREEN on the window and set the decor view's system UI visibility to match.
 */
package com.selterel.utils.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemUtils {

    /**
     * 设置Activity全屏沉浸式
     *
     * @param activity
     */
    public static void setImmersiveMode(Activity activity) {
        // A missing or finishing activity is skipped, and no listener is attached.
        if (activity == null || activity.isFinishing()) return;
        Window window = activity.getWindow();
        setImmersiveListener(window);
    }

    public static void setImmersiveListener(Window window) {
        if (window == null) return;
        final View decorView = window.getDecorView();
        // Only the navigation bar is hidden here; the fuller flag set comes from the listener on
        // later visibility changes.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // In portrait the listener does nothing, so bars shown by the system stay visible.
                if (isPortrait(decorView.getContext())) return;
                int currentOptions = decorView.getSystemUiVisibility();
                // ORing onto the current value keeps flags that are already set.
                int uiOptions = currentOptions
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide navigation bar
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    //粘性沉浸模式，系统栏滑出后会自动再隐藏
                    uiOptions = uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                else
                    //低调模式，弱化系统栏的显示
                    uiOptions = uiOptions | View.SYSTEM_UI_FLAG_LOW_PROFILE;

                // Skips the update and the log when every flag is already present.
                if (uiOptions == currentOptions) return;
                // Logged at error level, the only level PluLog prints.
                PluLog.error("uiOptions=" + uiOptions);
                decorView.setSystemUiVisibility(uiOptions);
            }
        });
    }

    public static void enableFullScreen(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(lp);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        final View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Landscape and undefined orientations count as not portrait, as does a null context.
     */
    public static boolean isPortrait(Context context) {
        if (context == null) return false;
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void disableFullScreen(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(lp);
        if (window.getAttributes().flags == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        final View decorView = window.getDecorView();
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every system UI flag, including those set by
        // immersive mode.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
