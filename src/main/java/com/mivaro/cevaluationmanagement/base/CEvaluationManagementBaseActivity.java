/*
 * Abstract activity base that adds helpers for a two-button message dialog, a title-and-message
 * dialog and a single reused toast. Dialogs are built through builders and passed to the inherited
 * showDialog. The toast is created once, and later messages update it in place.
 */
package com.mivaro.cevaluationmanagement.base;

import android.view.View;

import com.mivaro.cevaluationmanagement.widget.dialog.CEMCommonDialog;
import com.mivaro.cevaluationmanagement.widget.dialog.CEMCustomDialog;
import com.mivaro.cevaluationmanagement.widget.toast.CEMToast;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class CEvaluationManagementBaseActivity extends OpenplatFormBaseActivity {

    /**
     * Created on the first showToast call and reused after that.
     */
    private CEMToast toast;

    /**
     * The message comes from a string resource. listener1 is attached to the left button and
     * listener2 to the right one, and the dialog can be cancelled.
     */
    protected final void showCommonDialog(int msgId, View.OnClickListener listener1, View.OnClickListener listener2) {
        String msg = getString(msgId);
        showDialog(new CEMCommonDialog.Builder()
                .setMessage(msg)
                .clearLeftText()
                .setLeftListener(listener1)
                .clearRightText()
                .setRightListener(listener2)
                .enableCancelable().build());
    }


    protected final void showToast(String msg, boolean isShortDuration) {
        // The first call creates the toast and centers it. Later calls change its text and
        // duration on the same object, so only one toast instance is kept.
        if (toast == null) {
            toast = CEMToast.makeText(this, msg, isShortDuration);
            toast.showCentered();
        } else {
            toast.updateContent(msg, isShortDuration);
        }

        toast.show();
    }

    public final void showToastRes(int resId, boolean isShortDuration) {
        String content = getString(resId);
        showToast(content, isShortDuration);
    }

    /**
     * Both buttons get their text and listeners cleared, leaving a cancellable dialog with only a
     * title and a message.
     */
    protected final void showCustomDialog(String title, String message) {
        showDialog(new CEMCustomDialog.Builder()
                .setTitle(title)
                .setMessage(message)
                .clearLeftText()
                .clearLeftListener()
                .clearRightText()
                .clearRightListener()
                .enableCancelable().build());
    }

}
