/*
 * Popup window base that will not show or dismiss while its activity is finishing, and keeps the
 * status and system bars consistent when it shows. Both show methods snapshot anchorView's system
 * UI flags before showing. applyStatusBarStyle then restores those flags in portrait and switches
 * to dark status-bar icons when the activity's status bar is white. In landscape the system UI is
 * hidden on anchorView. Resources added through addResource are released in onDestroy.
 */
package com.selterel.base.androidcomponent.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.selterel.base.androidcomponent.lifecycle.LifecyclePopupWIndow;
import com.selterel.base.androidcomponent.utils.AndroidComponentUiTools;
import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.ResManager;
import com.selterel.utils.android.systembar.Eyes;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePopupWindow extends LifecyclePopupWIndow implements ResControlOwner {
    private List<ResControl> resControls = new ArrayList<>();
    /**
     * Source of the saved system UI flags and target of the bar changes; the flags are not saved
     * or restored when it is null.
     */
    public View anchorView;
    /**
     * Must be set before showing, since applyStatusBarStyle reads the orientation from it; an
     * Activity here also turns on the finishing checks.
     */
    protected Context context;
    private int systemUiVisibility;// 状态栏 UI 标志


    private void applyStatusBarStyle() {
        // 状态栏 bar
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (anchorView != null) {
                anchorView.setSystemUiVisibility(systemUiVisibility);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                Window window = activity.getWindow();
                if (window != null) {
                    // Compares against exact white only; any other status bar color leaves the
                    // icons unchanged.
                    if (Color.WHITE == window.getStatusBarColor()) {
                        Eyes.setLightStatusBar(anchorView, true);
                    }
                }
            }
        }
    }

    @Override
    public void addResControl(@NonNull ResControl resControl) {
        resControls.add(resControl);
    }

    @Override
    public void addResource(@NonNull Object o) {
        ResManager.instance().add(resControls, o);
    }

    protected boolean isLandscape() {
        if (context == null) return false;
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void dismiss() {
        if (context != null && context instanceof Activity) {
            Activity act = (Activity) context;
            // Skips the dismiss once the activity is finishing; with a non-Activity context the
            // popup always dismisses.
            if (act.isFinishing()) return;
        }

        super.dismiss();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResource();
    }

    @Override
    public void releaseResource() {
        ResManager.instance().release(resControls);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (context != null && context instanceof Activity) {
            Activity act = (Activity) context;
            if (act.isFinishing()) return;
        }

        // Read before super.showAsDropDown, so the snapshot holds the flags from before the popup
        // appeared.
        if (anchorView != null) systemUiVisibility = anchorView.getSystemUiVisibility();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        applyStatusBarStyle();

        // 横屏状态下隐藏系统栏
        if (isLandscape()) {
            // Runs after applyStatusBarStyle, so in landscape the hidden-bar state is the last one
            // applied.
            AndroidComponentUiTools.hideSystemUi(anchorView);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (context != null && context instanceof Activity) {
            Activity act = (Activity) context;
            if (act.isFinishing()) return;
        }
        if (anchorView != null) systemUiVisibility = anchorView.getSystemUiVisibility();
        super.showAtLocation(parent, gravity, x, y);
        applyStatusBarStyle();

        // 横屏状态下隐藏系统栏
        if (isLandscape()) {
            AndroidComponentUiTools.hideSystemUi(anchorView);
        }
    }
}
