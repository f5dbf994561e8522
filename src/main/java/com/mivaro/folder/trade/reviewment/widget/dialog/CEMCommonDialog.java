/*
 * Shows a centered, frameless dialog fragment with an optional message and up to two optional
 * buttons, configured either through the setters or through the nested Builder, which copies its
 * values into a new instance. onCreateView reads the fields once to decide what is visible. A
 * button appears when it has text or a listener, and any click runs the listener before
 * dismissing. The texts and the cancelable flag survive in the saved-state bundle through
 * onSaveInstanceState and onCreate, while the listeners live only in fields. onStart sizes the
 * window to 72% of the screen width.
 */
package com.mivaro.folder.trade.reviewment.widget.dialog;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.mivaro.folder.trade.R;
import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;

public class CEMCommonDialog extends OpenplatformDialogFragment {

    private CharSequence message;
    private CharSequence leftText;
    private CharSequence rightText;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    /**
     * Passed to setCancelable in onCreateView. It is false unless set, so by default back presses
     * and outside touches do not close the dialog.
     */
    private boolean cancelable;

    /**
     * Bundle keys that pair onSaveInstanceState with onCreate; changing one without the other
     * loses that value on restore.
     */
    private static final String KEY_MESSAGE = "cem_common_message";
    private static final String KEY_LEFT_TEXT = "cem_common_left_text";
    private static final String KEY_RIGHT_TEXT = "cem_common_right_text";
    private static final String KEY_CANCELABLE = "cem_common_cancelable";

    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Only stores the flag, which takes effect when onCreateView runs, so calling this after the
     * view exists changes nothing on screen.
     */
    public void setDismissAllowed(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setLeftListener(View.OnClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setLeftText(CharSequence leftText) {
        this.leftText = leftText;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setRightListener(View.OnClickListener rightListener) {
        this.rightListener = rightListener;
    }

    public void setRightText(CharSequence rightText) {
        this.rightText = rightText;
    }

    @Override
    @RequiresApi(api = 11)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment rebuilt from saved state gets back its texts and flag but no listeners, so
        // after a restore a button shows only when its saved text is non-empty.
        if (savedInstanceState != null) {
            message = savedInstanceState.getCharSequence(KEY_MESSAGE);
            leftText = savedInstanceState.getCharSequence(KEY_LEFT_TEXT);
            rightText = savedInstanceState.getCharSequence(KEY_RIGHT_TEXT);
            // The current field value is the fallback if the key is absent.
            cancelable = savedInstanceState.getBoolean(KEY_CANCELABLE, cancelable);
        }
        // Sets the frameless style with the dialog_component theme in onCreate, before the dialog
        // itself is created.
        setStyle(STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(KEY_MESSAGE, message);
        outState.putCharSequence(KEY_LEFT_TEXT, leftText);
        outState.putCharSequence(KEY_RIGHT_TEXT, rightText);
        outState.putBoolean(KEY_CANCELABLE, cancelable);
    }

    @Override
    @RequiresApi(api = 11)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.cem_dialog_common, container, false);
        messageView = (TextView) containerView.findViewById(R.id.tv_message);
        leftButton = (TextView) containerView.findViewById(R.id.btn_left);
        rightButton = (TextView) containerView.findViewById(R.id.btn_rigth);
        // TextUtils.isEmpty treats null and "" alike, so an unset message hides the text view
        // instead of showing a blank line.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    
        // Each button follows three cases: with text, it shows with that label; with no text but a
        // listener, it shows with the layout's own label; with neither, it is hidden.
        if (TextUtils.isEmpty(leftText)) {
            if (leftListener == null) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                // The listener runs first and dismissAllowingStateLoss follows, which does not
                // throw if state was already saved. The listener field is read at click time, so a
                // later setLeftListener call still takes effect for a visible button.
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = 12)
                    @Override
                    public void onClick(View v) {
                        if (null != leftListener) {
                            leftListener.onClick(v);
                        }
                        dismissAllowingStateLoss();
                    }
                });
            }
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = 12)
                @Override
                public void onClick(View v) {
                    if (null != leftListener) {
                        leftListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }

        // Applies the same three cases as the left button, using the right text and listener.
        if (TextUtils.isEmpty(rightText)) {
            if (rightListener == null) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = 12)
                    @Override
                    public void onClick(View v) {
                        if (null != rightListener) {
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
                @RequiresApi(api = 12)
                @Override
                public void onClick(View v) {
                    if (null != rightListener) {
                        rightListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }

        // Runs after onCreate has restored any saved flag, so either the restored value or the one
        // set before showing is what the dialog uses.
        setCancelable(cancelable);
        return containerView;
    }

    @Override
    @RequiresApi(api = 11)
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager wm = dialogWindow.getWindowManager();
        Point size = new Point();
        // Display.getSize exists from API 13. Below that level, size stays (0, 0) and the width
        // computed below comes out as 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(size);
        }
        // The width is 72% of the display width, truncated to an int: 1080 px gives 777.
        dialogWindow.getAttributes().width = (int) (size.x * 0.72f);
        dialogWindow.getAttributes().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Returns the same name string that CEMCustomDialog returns.
     */
    @Override
    public String getDialogName() {
        return "CustomComponentDialog";
    }

    /**
     * Collects values and hands them to a fresh dialog on each build(), so one builder can produce
     * several dialogs that share the same listener objects.
     */
    public static class Builder {
        private CharSequence message;
        private CharSequence leftText;
        private CharSequence rightText;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private boolean cancelable;

        public CEMCommonDialog build() {
            CEMCommonDialog dialog = new CEMCommonDialog();
            dialog.setMessage(message);
            dialog.setLeftText(leftText);
            dialog.setRightText(rightText);
            dialog.setLeftListener(leftListener);
            dialog.setRightListener(rightListener);
            dialog.setDismissAllowed(cancelable);
            return dialog;
        }

        /**
         * Maps to the dialog's setDismissAllowed rather than DialogFragment.setCancelable, so
         * nothing applies until onCreateView.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLeftListener(View.OnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public Builder setLeftText(CharSequence leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setRightListener(View.OnClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        public Builder setRightText(CharSequence rightText) {
            this.rightText = rightText;
            return this;
        }
    }
}
