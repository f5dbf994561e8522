package com.selterel.utils.android.systembar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of the modules' screens: white with dark icons (translucent with a white bar
 * below KitKat's successors that cannot darken the icons).
 */
public class Eyes {

    /** White status bar with dark icons where the system can show them. */
    public static void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            setLightStatusBar(window.getDecorView(), true);
        } else {
            EyesKitKat.setTranslucentStatusBar(activity);
        }
    }

    /** The same status bar, applied once the screen's content is set. */
    public static void applyStatusBar(Activity activity) {
        setStatusBarColor(activity);
    }

    /** Dark (light == true) or light icons on the status bar of the view's window. */
    public static void setLightStatusBar(View view, boolean light) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        int flags = view.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        view.setSystemUiVisibility(flags);
    }

    /** Gives the action bar the height it should have under a translucent status bar. */
    static void applyActionBarHeight(Activity activity, int height) {
        View actionBar = activity.findViewById(activity.getResources().getIdentifier("action_bar", "id", activity.getPackageName()));
        if (actionBar != null) {
            ViewGroup.LayoutParams lp = actionBar.getLayoutParams();
            lp.height = height;
            actionBar.setLayoutParams(lp);
        }
    }
}
