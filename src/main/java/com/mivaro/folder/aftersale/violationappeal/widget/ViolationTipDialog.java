/*
 * Shows a one-message dialog with a confirm button that closes it. The Builder stores the message
 * and a cancel flag on a new dialog. Neither is applied until initView, which fills or hides the
 * message view and only then passes the flag to setCancelable.
 */
package com.mivaro.folder.aftersale.violationappeal.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.base.ViolationAppealBaseDialog;

public class ViolationTipDialog extends ViolationAppealBaseDialog {

    private TextView messageView;
    private Button sureButton;
    /**
     * Held as a CharSequence, so styled text from the caller keeps its spans when it is set on the
     * view.
     */
    private CharSequence message;
    private boolean cancelable;

    @Override
    public View createContentView() {
        return inflater.inflate(R.layout.va_dialog_home, rootLayout, false);
    }

    /**
     * Only records the flag. Unlike setCancelable, it has no effect until initView runs.
     */
    public void setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    @Override
    public void initView() {
        messageView = rootLayout.findViewById(R.id.msg);
        sureButton = rootLayout.findViewById(R.id.btn_sure);
        // A null or empty message hides the view, leaving just the button.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // The Builder defaults to false, so the dialog is not cancelable unless
        // setCancelableFlag(true) was called.
        setCancelable(cancelable);
    }

    @Override
    public String getDialogName() {
        return "ViolationTipDialog";
    }

    public static class Builder {
        private boolean cancelable;
        private CharSequence message;

        public Builder() {
        }

        public Builder setCancelableFlag(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public ViolationTipDialog build() {
            ViolationTipDialog dialog = new ViolationTipDialog();
            dialog.setMessage(message);
            dialog.setCancelableFlag(cancelable);
            return dialog;
        }

    }
}
