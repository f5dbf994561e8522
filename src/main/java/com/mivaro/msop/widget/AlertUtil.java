/*
 * Builds the dialogs that activities show. Two IDialogAccessor factories are for BaseActivity,
 * which registers and displays dialogs by accessor. showTwoButtonDialog and showOneButtonDialog
 * build an AlertDialog and show it at once. showMessage stores the text in the accessor before
 * registering and displaying it, so prepare can put the latest text into a dialog built for an
 * earlier message. The button helpers adapt View listeners to dialog listeners through forward.
 */
package com.mivaro.msop.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.IDialogAccessor;

/**
 * The dialogs that every BaseActivity registers (a loading spinner and a message box), and
 * prompts with one or two buttons.
 */
public class AlertUtil {

    /**
     * A message box whose text is set before each showing.
     */
    public static class MessageDialogAccessor implements IDialogAccessor {
        private final Context context;
        /**
         * Starts as "" and never becomes null, because setMessage maps null to "", so create and
         * prepare always have text to set.
         */
        private String message = "";

        MessageDialogAccessor(Context context) {
            this.context = context;
        }

        public void setMessage(String message) {
            this.message = message == null ? "" : message;
        }

        /**
         * The dialog is built once, with the text current at that moment; later texts reach the
         * same dialog only through prepare.
         */
        @Override public Dialog create() {
            return new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

        /**
         * Runs before each showing, so a reused dialog shows the text of the latest showMessage
         * and not the one it was built with.
         */
        @Override public void prepare(Dialog dialog) {
            ((AlertDialog) dialog).setMessage(message);
        }
    }

    public static IDialogAccessor createLoadingDialog(final Context context) {
        return new IDialogAccessor() {
            @Override public Dialog create() {
                ProgressDialog dialog = new ProgressDialog(context);
                dialog.setIndeterminate(true);
                // Not cancelable: back or an outside tap won't close it, so the caller has to
                // dismiss it when the work ends.
                dialog.setCancelable(false);
                return dialog;
            }

            // The spinner has nothing that changes between showings.
            @Override public void prepare(Dialog dialog) {
            }
        };
    }

    public static IDialogAccessor createMessageDialog(Context context) {
        return new MessageDialogAccessor(context);
    }

    public static void showMessage(BaseActivity activity, IDialogAccessor messageDialog, String message) {
        // Only the accessor made by createMessageDialog holds a text; any other accessor is
        // registered and shown unchanged.
        if (messageDialog instanceof MessageDialogAccessor) {
            ((MessageDialogAccessor) messageDialog).setMessage(message);
        }
        activity.registerDialog(messageDialog);
        activity.displayDialog(messageDialog);
    }

    /**
     * A prompt with a left and a right button; without left text only the right one shows. A
     * button closes the prompt, then runs its listener (null: nothing more).
     */
    public static AlertDialog showTwoButtonDialog(Context context, String title, String message,
            String leftText, String rightText, boolean cancelable,
            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(rightText, forward(rightListener));
        // A null leftText adds no negative button; showOneButtonDialog relies on this by passing
        // null.
        if (leftText != null) {
            builder.setNegativeButton(leftText, forward(leftListener));
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showOneButtonDialog(Context context, String title, String message,
            String buttonText, View.OnClickListener listener, boolean cancelable) {
        // The single button is the right, positive one, and its listener is passed as
        // rightListener.
        return showTwoButtonDialog(context, title, message, null, buttonText, cancelable, null, listener);
    }

    private static DialogInterface.OnClickListener forward(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // The dialog here is the AlertDialog built in showTwoButtonDialog, so the cast
                    // holds. which is BUTTON_POSITIVE or BUTTON_NEGATIVE, and getButton turns it
                    // into the pressed Button, so the listener gets a View as an ordinary click
                    // would give it.
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }
}
