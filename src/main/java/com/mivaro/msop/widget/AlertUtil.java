package com.mivaro.msop.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.IDialogAccessor;

/**
 * The dialogs that every BaseActivity registers: a loading spinner and a message box.
 */
public class AlertUtil {

    /**
     * A message box whose text is set before each showing.
     */
    public static class MessageDialogAccessor implements IDialogAccessor {
        private final Context context;
        private String message = "";

        MessageDialogAccessor(Context context) {
            this.context = context;
        }

        public void setMessage(String message) {
            this.message = message == null ? "" : message;
        }

        @Override public Dialog create() {
            return new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

        @Override public void prepare(Dialog dialog) {
            ((AlertDialog) dialog).setMessage(message);
        }
    }

    public static IDialogAccessor createLoadingDialog(final Context context) {
        return new IDialogAccessor() {
            @Override public Dialog create() {
                ProgressDialog dialog = new ProgressDialog(context);
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                return dialog;
            }

            @Override public void prepare(Dialog dialog) {
            }
        };
    }

    public static IDialogAccessor createMessageDialog(Context context) {
        return new MessageDialogAccessor(context);
    }

    public static void showMessage(BaseActivity activity, IDialogAccessor messageDialog, String message) {
        if (messageDialog instanceof MessageDialogAccessor) {
            ((MessageDialogAccessor) messageDialog).setMessage(message);
        }
        activity.registerDialog(messageDialog);
        activity.displayDialog(messageDialog);
    }
}
