package com.mivaro.msop.widget.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mivaro.msop.R;

/**
 * Shown when the merchant declines the privacy agreement: the app can't be used without it, so
 * the choice is to sign out or to go back to the agreement.
 */
public class PrivacyTipDialog {

    public interface OnLogoutClickListener {
        void logout(android.view.View v);
    }

    private final AlertDialog dialog;
    private OnLogoutClickListener listener;

    private PrivacyTipDialog(Context context, boolean cancelable) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.shell_privacy_tip)
                .setCancelable(cancelable)
                .setNegativeButton(R.string.shell_privacy_tip_back, null)
                .setPositiveButton(R.string.shell_privacy_tip_logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.logout(((AlertDialog) d).getButton(which));
                        }
                    }
                })
                .create();
    }

    public static PrivacyTipDialog create(Context context, boolean cancelable) {
        return new PrivacyTipDialog(context, cancelable);
    }

    public void setOnLogoutClickListener(OnLogoutClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
