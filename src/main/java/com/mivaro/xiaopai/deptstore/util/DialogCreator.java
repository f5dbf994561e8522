/*
 * Builds a progress dialog that shows msg with an indeterminate indicator and cannot be cancelled
 * with back; the caller shows and dismisses it.
 */
package com.mivaro.xiaopai.deptstore.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogCreator {

    public static Dialog createProgressDialog(Context context, String msg) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
