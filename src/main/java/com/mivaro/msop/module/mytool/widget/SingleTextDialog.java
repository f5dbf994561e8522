/*
 * Modal dialog showing an optional bold title, a message, and confirm and cancel buttons whose
 * texts come from the constructor. The texts are only stored at construction and applied in
 * onCreate. onCreate sets the layout, sizes the window, looks up the views, then binds the data;
 * the lookup must come before binding because bindData uses the view fields. An empty title hides
 * the title view, and an empty cancel text hides both the cancel button and its divider. Confirm
 * calls the optional listener and then dismisses.
 */
package com.mivaro.msop.module.mytool.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.msopp.R;

/**
 * 单行文本（可配置相关文案）
 */

public class SingleTextDialog extends Dialog {
    private String titleText;
    private String contentText;
    private String confirmText;
    private String cancelText;

    /**
     * May be null, in which case confirm only dismisses the dialog.
     */
    private OnConfirmClickListener confirmListener;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;
    private View dividerView;

    /**
     * No view is touched here, because the layout is only set in onCreate.
     */
    public SingleTextDialog(Context context, String titleText, String contentText, String confirimText, String cancelText, OnConfirmClickListener confirmListener) {
        super(context, R.style.dialog);
        this.confirmText = confirimText;
        this.contentText = contentText;
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.confirmListener = confirmListener;
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        dividerView = findViewById(R.id.view_line);
        confirmView = (TextView) findViewById(R.id.tv_confrim);
    }

    private void bindData() {
        // TextUtils.isEmpty is true for both null and "", so either value hides the title.
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
            titleView.getPaint().setFakeBoldText(true);
        }
        contentView.setText(contentText);
        if (TextUtils.isEmpty(cancelText)) {
            // The divider is hidden together with the cancel button, so no separator is left when
            // confirm is the only button.
            dividerView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        confirmView.setText(confirmText);
        confirmView.getPaint().setFakeBoldText(true);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss is called on the dialog.
                if (null != confirmListener) {
                    confirmListener.onClick();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_single_text);

        Window window = this.getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 72% of the display width, truncated by the int cast. For example, a
        // 1080-pixel display gives 1080 × 0.72 = 777.6, so 777 pixels.
        params.width = (int) ((float) size.x * 0.72F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(false);
        bindViews();
        bindData();
    }

    public interface OnConfirmClickListener {
        void onClick();
    }
}
