/*
 * Dialog that docks to the bottom in portrait and to the right in landscape, with a transparent
 * background, no dimming and the soft keyboard kept hidden. Its size, gravity and exit animation
 * are recomputed from the current orientation each time it starts.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.view.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.mivaro.xiaopai.despstore.R;

public class ControllerDialog extends AppCompatDialog {

    public ControllerDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this is done in the
        // constructor.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    private boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        WindowManager.LayoutParams params = window.getAttributes();
        boolean isPortrait = isPortrait();
        //竖屏显示屏
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        if (isPortrait) {
            // Portrait takes three fifths of the screen height, e.g. 1920 px gives 1152 px;
            // landscape takes two fifths of the width, e.g. 1920 px gives 768 px.
            params.height = displayMetrics.heightPixels * 3 / 5;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
        } else {
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = displayMetrics.widthPixels * 2 / 5;
            params.gravity = Gravity.RIGHT | Gravity.END;
        }
        params.dimAmount = 0;
        window.setWindowAnimations(isPortrait ? R.style.BottomOutAnim : R.style.RightOutAnim);
        window.setAttributes(params);
    }
}
