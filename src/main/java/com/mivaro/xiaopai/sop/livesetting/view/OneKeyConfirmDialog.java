/*
 * A one-button dialog that shows a content text and a button label, and on a button tap notifies
 * an optional callback and dismisses itself. The two texts are kept in fields so they can be set
 * before or after the dialog is created. The setters update the views if they already exist, and
 * initViews copies the stored values in once onCreate inflates the layout. Both texts start empty,
 * so one that is never set shows as blank.
 */
package com.mivaro.xiaopai.sop.livesetting.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.mivaro.xiaopai.sop.R;

public class OneKeyConfirmDialog extends AlertDialog {

    private String buttonText = "";

    private String contentText = "";

    private Button closeButton;

    private Callback callback;

    private TextView contentView;

    public OneKeyConfirmDialog(@NonNull Context context) {
        super(context);
    }

    private void initViews() {
        closeButton = findViewById(R.id.btn_close);
        contentView = findViewById(R.id.tv_content);
        closeButton.setText(buttonText);
        contentView.setText(contentText);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
                dismiss();
            }
        });
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        if (closeButton != null) {
            closeButton.setText(buttonText);
        }
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
        if (contentView != null) {
            contentView.setText(contentText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sop_layout_one_key_comfirm);
        initViews();
        // The null check skips the background change when there is no window.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public interface Callback {
        void onClose();
    }
}
