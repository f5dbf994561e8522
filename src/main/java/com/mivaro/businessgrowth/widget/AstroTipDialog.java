/*
 * Single-button tip dialog built on GrowthBaseDialog. Builder stores a message and copies it into
 * a new instance, and createContentView inflates the tip layout. initView then puts the message
 * into the text view and makes the sure button dismiss the dialog. The message must be set before
 * initView runs, because it is read only there.
 */
package com.mivaro.businessgrowth.widget;

import android.view.View;
import android.widget.TextView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.base.GrowthBaseDialog;

public class AstroTipDialog extends GrowthBaseDialog {
    private CharSequence message;

    private TextView tipText;
    private TextView sureButton;

    @Override
    public View createContentView() {
        return inflater.inflate(R.layout.growth_astro_dialog_tip, rootView, false);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    @Override
    public void initView() {
        tipText = rootView.findViewById(R.id.txt_tip_desc);
        sureButton = rootView.findViewById(R.id.btn_sure);

        // A null message leaves the text view empty.
        tipText.setText(message);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // build also sets cancelable to true, so the flag ends up true whichever call runs last.
        setCancelable(true);
    }

    @Override
    public String getDialogName() {
        return AstroTipDialog.class.getSimpleName();
    }

    public static class Builder {
        private CharSequence message;

        public AstroTipDialog build() {
            AstroTipDialog myAstroTipDialog = new AstroTipDialog();
            myAstroTipDialog.setMessage(message);
            myAstroTipDialog.setCancelable(true);
            return myAstroTipDialog;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }
    }
}
