/*
 * Makes the status bar translucent on KitKat and draws a white View of status-bar height at the
 * top of the decor view. It shifts the first content child down by that height so the content is
 * not covered. Tags keep repeated calls from stacking views or margins. When the app layout has an
 * action_bar view, the theme's action bar size is passed to Eyes.applyActionBarHeight.
 */
package com.selterel.utils.android.systembar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

@TargetApi(Build.VERSION_CODES.KITKAT)
class EyesKitKat {

    static void setTranslucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        // Stays 0 if the system dimension is not found; the white view then has no height and the
        // margin does not change.
        int statusBarHeight = 0;

        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelOffset(resourceId);
        }
        ViewGroup decorView1 = (ViewGroup) activity.getWindow().getDecorView();
        // Removes the view added by an earlier call, so only one tagged view is present.
        View statusBarView1 = decorView1.findViewWithTag("statusBarView");
        if (statusBarView1 != null) {
            decorView1.removeView(statusBarView1);
        }

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(Color.WHITE);
        statusBarView.setTag("statusBarView");
        decorView.addView(statusBarView);

        if (mChildView != null) {
            // The "marginAdded" tag makes the margin apply once; with a 72 px bar, a margin of 0
            // becomes 72, and it stays 72 on later calls.
            if (!"marginAdded".equals(mChildView.getTag())) {
                // Assumes the child's layout params are FrameLayout.LayoutParams.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                lp.topMargin += statusBarHeight;
                mChildView.setLayoutParams(lp);
                mChildView.setTag("marginAdded");
            }
        }

        if (mChildView != null) {
            // Turning this off keeps the system from adding insets on top of the manual margin.
            mChildView.setFitsSystemWindows(false);
        }

        // The action_bar id is looked up by name in the app's own package.
        if (activity.findViewById(activity.getResources().getIdentifier("action_bar", "id", activity.getPackageName())) != null) {
            TypedValue tv = new TypedValue();
            if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                // Converts the theme's complex dimension value into pixels for the current
                // display.
                Eyes.applyActionBarHeight(activity, TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics()));
            }
        }
    }
}
