/*
 * Shows a single-button dialog whose button and message text can be set before or after it is
 * created. The setters store the text in fields and also push it to the views once they exist,
 * while initViews in onCreate applies the stored text, so values set before the dialog is shown
 * are kept.
 */
package com.mivaro.xiaopai.deptstore.livesetting.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.mivaro.xiaopai.despstore.R;

public class OneKeyConfirmDialog extends AlertDialog {

    private Button closeButton;
    private TextView contentView;

    /**
     * Both default to an empty string, so an unset text leaves the button and message blank
     * instead of passing null to setText.
     */
    private String buttonText = "";
    private String contentText = "";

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

    public void setButtonText(String text) {
        buttonText = text;
        // closeButton stays null until onCreate runs, so before that only the field changes and
        // initViews applies it later.
        if (closeButton != null) {
            closeButton.setText(text);
        }
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
        if (contentView != null) {
            contentView.setText(contentText);
        }
    }

    public interface Callback{
        void onClose();
    }

    private Callback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_key_comfirm);
        initViews();
        if (getWindow() != null) {
            // Replaces the window's default background so only what the layout itself draws is
            // visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
