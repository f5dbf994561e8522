/*
 * Modal dialog that shows one message and a single button that closes it. The message is kept from
 * the constructor and put into the view only in onCreate, after the layout exists.
 */
package com.mivaro.folder.shop.goods.manage.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.folder.shop.R;

public class ConmonDialog extends Dialog {
    private String message;
    private TextView tipView;
    private TextView sureButton;

    public ConmonDialog(Context context, String message) {
        super(context, R.style.CustomDialog);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_conmon);
        // Only outside touches are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);

        tipView = findViewById(R.id.txt_tip_desc);
        sureButton = findViewById(R.id.btn_sure);
        tipView.setText(message);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
