/*
 * Shows a centred dialog with an optional title and message, and a cancel button that dismisses
 * it. The setters or the Builder store values in fields before the dialog is shown. onCreateView
 * applies them to the views, and onStart sizes the window relative to the screen.
 */
package com.mivaro.folder.trade.qament.widget;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivaro.folder.trade.R;
import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;

/**
 * 问题详情Dialog
 */

public class ProblemDetailDialog extends OpenplatformDialogFragment {
    private CharSequence title;
    private CharSequence message;
    /**
     * Read only in onCreateView, so changing these after the view exists does not update what is
     * displayed.
     */
    private boolean cancelable;
    private TextView titleView, messageView;

    public void setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so the inflated layout and the given
        // style supply the whole appearance.
        setStyle(STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.qa_dialog_layout, container, false);
        titleView = root.findViewById(R.id.tv_title);
        messageView = root.findViewById(R.id.tv_message);
        root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets the dismissal proceed even after the host has saved its
                // instance state.
                dismissAllowingStateLoss();
            }
        });

        // An empty or null title keeps whatever text the layout defines. An empty message hides
        // its view entirely, so no blank area is left.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        // Applies the stored flag, which decides whether the back key or an outside touch can
        // close the dialog.
        setCancelable(cancelable);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 宽度为屏幕宽度×0.72，高度为屏幕高度的×0.45
        Window dialogWindow = getDialog().getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Point size = new Point();
        Display d = m.getDefaultDisplay();
        d.getSize(size);
        // For a 1080 by 1920 screen this gives 0.72 × 1080 = 777.6, truncated to 777, and 0.45 ×
        // 1920 = 864 pixels high.
        dialogWindow.getAttributes().width = (int) (0.72F * size.x);
        dialogWindow.getAttributes().height = (int) (0.45F * size.y);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public String getDialogName() {
        return ProblemDetailDialog.class.getSimpleName();
    }

    /**
     * The Builder sets only the message and the cancelable flag. The title stays null unless
     * setTitle is called on the built dialog, so the layout's own title text shows.
     */
    public static class Builder {
        private CharSequence title;
        private CharSequence message;
        private boolean cancelable;

        public ProblemDetailDialog build() {
            ProblemDetailDialog dialog = new ProblemDetailDialog();
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelableFlag(cancelable);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

    }
}
