/*
 * Shows, toggles and hides the soft keyboard through InputMethodManager. Each method returns
 * silently when an argument or the service is null, despite the @NonNull annotations.
 */
package com.mivaro.yuntai.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * 功能描述：自定义的keyborad的utils
 */

public class YXKeyboardUtils {

    //显示键盘
    public static void showKeyboard(@NonNull final Context context, @NonNull final EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        // The view takes focus first because showSoftInput targets the focused editor. The call
        // itself is posted so that it runs on the UI thread after the view's already queued work.
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }


    //切换键盘
    public static void toggleKeyboard(@NonNull Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The toggle runs only when InputManagerUtils reports the keyboard as visible, so a hidden
        // keyboard is never toggled open here.
        if (imm != null && InputManagerUtils.isKeyboardVisible()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Any attached view of the target window works here, since only its window token is used to
     * dismiss that window's keyboard.
     */
    public static void hideKeyboard(@NonNull Context context, @NonNull View windowToken) {
        if (context == null || windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken.getWindowToken(), 0);
        }
    }
}
