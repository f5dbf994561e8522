/*
 * Shows a dialog that cannot be cancelled, with one confirm button and a message line. The
 * constructor inflates the layout and wires the button. setContent or setMessage then fill in the
 * text and return the same dialog, so calls can be chained. A press calls okBtnClickListener when
 * one is set and otherwise only dismisses, so a caller that sets the listener must dismiss the
 * dialog itself.
 */
package com.mivaro.alcohol.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.alcohol.R;

public class CommonDialog extends Dialog {

    private TextView contentMsg;
    private Button confirmButton;

    /**
     * Package-private and set nowhere in this class; when it is non-null it replaces the default
     * dismiss on confirm.
     */
    OkBtnClickListener okBtnClickListener;

    public CommonDialog(Context context) {
        super(context, R.style.commonDialog);
        setContentView(R.layout.dialog_common);
        // The back key and outside taps do not close the dialog, so the confirm button is its only
        // way out here.
        setCancelable(false);
        initViews();
    }

    @FunctionalInterface
    public interface OkBtnClickListener {
        void onOkBtnClick();
    }

    private void initViews() {
        TextView titleTxt = findViewById(R.id.common_dialog_titile);
        contentMsg = findViewById(R.id.common_dialog_content_msg);
        confirmButton = findViewById(R.id.btn1);
        LinearLayout ll_root = findViewById(R.id.ll_root);

        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(this::handleOkBtnClick);
    }

    private void handleOkBtnClick(View v) {
        if (CommonDialog.this.okBtnClickListener != null) {
            CommonDialog.this.okBtnClickListener.onOkBtnClick();
        } else {
            dismiss();
        }
    }
    public CommonDialog setContent(int gravity,String msg){
        contentMsg.setGravity(gravity);
        contentMsg.setText(msg);
        return this;
    }
    public CommonDialog setMessage(String msg) {
        // Same as setContent with horizontal centering, for callers that only have a message.
        setContent(Gravity.CENTER_HORIZONTAL,msg);
        return this;
    }
}
