/*
 * Shows a centred two-button confirmation dialog from the same dialog_sub_confirm layout, here
 * without touching the layout's divider. Values are stored through the setters or the nested
 * Builder and only take effect when onCreateView builds the view. There each of the message and
 * the two buttons is hidden when it has nothing to show, and a visible button runs its listener,
 * if set, before dismissing the dialog. onStart fixes the window width to a share of the screen
 * and centres it.
 */
package com.mivaro.folder.shop.subaccount.submanager.ui.fragment;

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

import com.mivaro.folder.shop.R;
import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;

public class EnableSubDialogFragment extends OpenplatformDialogFragment {

    private CharSequence leftText;
    private CharSequence rightText;
    private CharSequence message;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    /**
     * False unless set, and applied with setCancelable only when the view is created; until then
     * the dialog's cancel behaviour is not affected by it.
     */
    private boolean        cancelable;

    /**
     * Looked up in onCreateView; they stay null until the view is inflated.
     */
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;

    public void setAllowCancel(boolean allow) {
        cancelable = allow;
    }

    public void setLeftListener(View.OnClickListener l) {
        leftListener = l;
    }

    public void setLeftText(CharSequence charSequence) {
        leftText = charSequence;
    }

    public void setMessage(CharSequence charSequence) {
        message = charSequence;
    }

    public void setRightListener(View.OnClickListener l) {
        rightListener = l;
    }

    public void setRightText(CharSequence charSequence) {
        rightText = charSequence;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the no-frame style and theme are in place before the fragment
        // creates its dialog.
        setStyle(STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sub_confirm, container, false);
        messageView = view.findViewById(R.id.tv_message);
        leftButton = view.findViewById(R.id.btn_left);
        rightButton = view.findViewById(R.id.btn_rigth);

        // Null and empty text both count as empty, so the message view is removed from layout with
        // GONE instead of being shown blank.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        // A button is kept when it has either a label or a listener; e.g. a listener with no label
        // shows the button with the layout's default text, and neither hides it.
        if (TextUtils.isEmpty(leftText)) {
            if (leftListener == null) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                        // Dismissal happens after the listener returns; the state-loss variant
                        // avoids an exception when the host has already saved its state.
                        dismissAllowingStateLoss();
                    }
                });
            }
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            // The handler is attached whenever a label is set, even with a null listener, so
            // tapping still dismisses the dialog.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }

        // Same rule as the left button, applied independently, so either button can be hidden
        // while the other shows.
        if (TextUtils.isEmpty(rightText)) {
            if (rightListener == null) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                        dismissAllowingStateLoss();
                    }
                });
            }
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }
        setCancelable(cancelable);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only after the dialog is created, so it is sized in onStart: 72% of
        // the display width, e.g. 720 px gives (int) 518.4 = 518 px, height wrapping content.
        Window window = getDialog().getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        window.getAttributes().width = (int) (point.x * 0.72f);
        window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public String getDialogName() {
        return "EnableSubDialogFragment";
    }

    /**
     * Collects message, labels, listeners and the cancel flag, then build() creates a new fragment
     * and passes each value through its setters; the chainable setters return the same builder.
     */
    public static class Builder {
        private CharSequence leftText;
        private CharSequence rightText;
        private CharSequence message;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private boolean        cancelable;

        public Builder allowCancel(boolean allow) {
            cancelable = allow;
            return this;
        }

        public EnableSubDialogFragment build() {
            EnableSubDialogFragment dialog = new EnableSubDialogFragment();
            dialog.setMessage(message);
            dialog.setLeftText(leftText);
            dialog.setRightText(rightText);
            dialog.setLeftListener(leftListener);
            dialog.setRightListener(rightListener);
            dialog.setAllowCancel(cancelable);
            return dialog;
        }

        public Builder leftListener(View.OnClickListener l) {
            this.leftListener = l;
            return this;
        }

        public Builder leftText(CharSequence text) {
            leftText = text;
            return this;
        }

        public Builder message(CharSequence text) {
            this.message = text;
            return this;
        }

        public Builder rightListener(View.OnClickListener l) {
            rightListener = l;
            return this;
        }

        public Builder rightText(CharSequence text) {
            rightText = text;
            return this;
        }
    }

}
