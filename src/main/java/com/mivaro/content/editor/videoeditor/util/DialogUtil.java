/*
 * Keeps one progress dialog per screen. It is created on the first show and reused after that,
 * with only its message replaced. Showing is skipped once the activity is finishing, and hiding
 * dismisses the dialog only when it is up.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A blocking progress dialog for a screen's uploads.
 */
public class DialogUtil {

    private final Activity mActivity;
    private ProgressDialog mDialog;

    public DialogUtil(Activity activity) {
        mActivity = activity;
    }

    public void showLoadingDialog() {
        showDialogWithText(null);
    }

    public void showDialogWithText(String text) {
        if (mActivity.isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(mActivity);
            // The back button cannot close it; only hideLoading does.
            mDialog.setCancelable(false);
        }
        mDialog.setMessage(text);
        mDialog.show();
    }

    public boolean isShowLoading() {
        return mDialog != null && mDialog.isShowing();
    }

    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
