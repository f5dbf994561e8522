/*
 * A dialog with three buttons, close, resume and cancel, each of which reports its choice to a
 * callback and then dismisses the dialog. The layout is set in onCreate, and the buttons are
 * looked up and wired only after that. The callback comes from the public constructor. When the
 * dialog is built through the protected constructor, the callback stays null and every button only
 * dismisses.
 */
package com.mivaro.xiaopai.sop.livesetting.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.mivaro.xiaopai.sop.R;

/**
 * @decrption 恢复直播弹框
 */
public class LiveResumeDialog extends AlertDialog {

    private LiveResumeDialogCallback callback;

    private Button cancelButton;

    private Button resumeButton;

    private Button closeButton;

    public LiveResumeDialog(Context context, LiveResumeDialogCallback callback) {
        this(context);
        this.callback = callback;
    }

    protected LiveResumeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * This has to run after setContentView, because findViewById searches the inflated layout.
     * Before that, the buttons would not be found.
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
        setContentView(R.layout.sop_layout_live_resume_dialog);
        initViews();
    }

    public interface LiveResumeDialogCallback {
        void onResume();

        void onCancel();

        void onClose();
    }
}
