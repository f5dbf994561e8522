/*
 * Shows a three-button dialog from layout_live_resume_dialog and forwards each button to one
 * method of LiveResumeDialogCallback. The public constructor stores the callback; onCreate sets
 * the content view and only then wires the buttons, and each button calls its callback method,
 * when a callback is set, before dismissing the dialog.
 */
package com.mivaro.xiaopai.deptstore.livesetting.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.mivaro.xiaopai.despstore.R;

public class LiveResumeDialog extends AlertDialog {

    public interface LiveResumeDialogCallback{
        void onResume();
        void onClose();
        void onCancel();
    }

    private Button closeButton;
    private Button resumeButton;
    private Button cancelButton;

    private LiveResumeDialogCallback callback;

    /**
     * Chains to the protected constructor for the AlertDialog setup, then keeps the callback; a
     * null callback is allowed and only skips the notifications.
     */
    public LiveResumeDialog(Context context, LiveResumeDialogCallback callback) {
        this(context);
        this.callback = callback;
    }

    /**
     * Must run after setContentView, since findViewById resolves the buttons from that layout and
     * returns null before it is set.
     */
    private void initViews() {
        closeButton = findViewById(R.id.btn_close);
        resumeButton = findViewById(R.id.btn_resume);
        cancelButton = findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });

        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResume();
                }
                dismiss();
            }
        });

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_live_resume_dialog);
        initViews();
    }

    /**
     * Leaves callback null, so the buttons still dismiss the dialog but notify nothing.
     */
    protected LiveResumeDialog(@NonNull Context context) {
        super(context);
    }
}
