/*
 * Builds non-cancelable alert dialogs with a title, an optional message and one or two buttons;
 * each button dismisses the dialog and then calls ok or cannel on the callback.
 */
package com.zalnera.commonsdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A question with cancel and ok (or only ok) for the recorder and editor screens.
 */
public class CommonAlert {

    private static AlertDialog.Builder builder(Context context, String title, String message) {
        // Not cancelable, so closing it takes a button press, which is what reaches the callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setCancelable(false);
        // A null or empty message leaves the dialog with only the title and buttons.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        return builder;
    }

    private static DialogInterface.OnClickListener answer(final AlertDialogResultCallack callback, final boolean ok) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses first, then calls back; with a null callback the press only closes the
                // dialog.
                dialog.dismiss();
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.ok();
                } else {
                    callback.cannel();
                }
            }
        };
    }

    public static AlertDialog showAlert(Context context, String title, String message, String cancelText,
                                        String okText, AlertDialogResultCallack callback) {
        // Cancel is the negative button and calls cannel, which does nothing unless the callback
        // overrides it; ok is the positive one.
        return builder(context, title, message)
                .setNegativeButton(cancelText, answer(callback, false))
                .setPositiveButton(okText, answer(callback, true))
                .show();
    }

    /** One button; an empty okText shows the system's "OK". */
    public static AlertDialog showOneButtonAlert(Context context, String title, String message, String okText,
                                                 AlertDialogResultCallack callback) {
        return builder(context, title, message)
                .setPositiveButton(TextUtils.isEmpty(okText) ? context.getString(android.R.string.ok) : okText,
                        answer(callback, true))
                .show();
    }
}
