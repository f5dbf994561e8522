package com.zalnera.commonsdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A two-button question (cancel, ok) for the recorder and editor screens.
 */
public class CommonAlert {

    public static AlertDialog showAlert(Context context, String title, String message, String cancelText,
                                        String okText, final AlertDialogResultCallack callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setCancelable(false);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.cannel();
                }
            }
        });
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.ok();
                }
            }
        });
        return builder.show();
    }

    /** One button; an empty okText shows the system's "OK". */
    public static AlertDialog showOneButtonAlert(Context context, String title, String message, String okText,
                                                 final AlertDialogResultCallack callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setCancelable(false);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(TextUtils.isEmpty(okText) ? context.getString(android.R.string.ok) : okText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.ok();
                        }
                    }
                });
        return builder.show();
    }
}
