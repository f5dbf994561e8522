/*
 * Shows a short toast and quietly does nothing when the context is null or the text is empty. The
 * resource overload looks up the string and hands it to the text overload, so an empty resource
 * string is skipped too.
 */
package com.mivaro.content.editor.videoeditor.ui.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages of the editor screens.
 */
public class Toaster {

    public static void showMessage(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int messageResId) {
        if (context == null) {
            return;
        }
        showMessage(context, context.getString(messageResId));
    }
}
