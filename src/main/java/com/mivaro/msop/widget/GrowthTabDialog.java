/*
 * Wraps one AlertDialog that the constructor builds: a cancel button that only closes it and a
 * confirm button that calls back. show and dismiss pass straight to that dialog, so one instance
 * can be shown again after it closes.
 */
package com.mivaro.msop.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Invites the merchant to the growth tab: confirm goes there, cancel only closes.
 */
public class GrowthTabDialog {

    public interface GoGrowthTabCallBack {
        void goGrowthTabCallBack();
    }

    private final AlertDialog dialog;

    public GrowthTabDialog(Context context, String title, String content, String confirm,
            String cancel, final GoGrowthTabCallBack callBack) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(cancel, null)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With a null callback, confirm acts like cancel: the dialog just closes.
                        if (callBack != null) {
                            callBack.goGrowthTabCallBack();
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
