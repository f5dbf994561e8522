/*
 * Shows a single message with a confirm button that closes the dialog. The message and cancel flag
 * are stored first, usually by the Builder, and applied in initViews; an empty or null message
 * hides the text view, and the flag reaches the inherited setCancelable only once the views are
 * built.
 */
package com.mivaro.violationappeal.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.base.ViolationAppealBaseDialog;

public class ViolationTipDialog extends ViolationAppealBaseDialog {

    private TextView messageView;
    private Button sureButton;
    /**
     * Kept as a CharSequence so text with spans is passed to the TextView as given.
     */
    private CharSequence message;
    /**
     * False by default, so a Builder-made dialog cannot be cancelled unless enableCancel was
     * called.
     */
    private boolean cancelable;

    public final void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * @param flag 是否可以取消
     */
    public final void setCancelFlag(boolean flag) {
        this.cancelable = flag;
    }

    @Override
    public final View createContentView() {
        return this.inflater.inflate(R.layout.va_dialog_home, this.rootLayout, false);
    }

    @Override
    public final void initViews() {
        this.messageView = (TextView) this.rootLayout.findViewById(R.id.msg);
        this.sureButton = (Button) this.rootLayout.findViewById(R.id.btn_sure);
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
        // Applied here rather than in setCancelFlag, so changing the flag after the views exist
        // has no effect.
        setCancelable(this.cancelable);
    }

    @Override
    public final String getDialogTag() {
        return "ViolationTipDialog";
    }

    public static class Builder {

        private CharSequence message;
        private boolean cancelable;

        public final Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public final Builder enableCancel() {
            this.cancelable = true;
            return this;
        }

        public final ViolationTipDialog build() {
            ViolationTipDialog violationTipDialog = new ViolationTipDialog();
            violationTipDialog.setMessage(this.message);
            violationTipDialog.setCancelFlag(this.cancelable);
            return violationTipDialog;
        }
    }
}
