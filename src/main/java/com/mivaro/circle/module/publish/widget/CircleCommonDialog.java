/*
 * A two-button message dialog fragment, configured through its setters or the nested Builder
 * before it is shown. onCreate restores the message, the button texts and the cancelable flag from
 * saved state, and onSaveInstanceState writes them back; the click listeners are not saved, so
 * after recreation the new instance has only the listeners set on it. onCreateView shows each part
 * only when it has text or a listener, and every visible button runs its listener and then
 * dismisses the dialog. onStart sets the window's layout width to 72% of the display width and
 * centres it.
 */
package com.mivaro.circle.module.publish.widget;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.circle.R;
import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;

public class CircleCommonDialog extends OpenplatformDialogFragment {
    /**
     * Bundle keys for the four values that survive recreation.
     */
    private static final String KEY_MESSAGE = "circle_dialog_message";
    private static final String KEY_LEFT_TEXT = "circle_dialog_left_text";
    private static final String KEY_RIGHT_TEXT = "circle_dialog_right_text";
    private static final String KEY_CANCELABLE = "circle_dialog_cancelable";
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    private CharSequence message;
    private CharSequence leftText;
    private CharSequence rightText;
    /**
     * Applied through setCancelable in onCreateView, so it has to be set before the view is
     * created.
     */
    private boolean cancelableFlag;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    public void setCancelableFlag(boolean mCancelableFlag) {
        this.cancelableFlag = mCancelableFlag;
    }

    public void setLeftClickListener(View.OnClickListener mLeftClickListener) {
        this.leftClickListener = mLeftClickListener;
    }

    public void setLeftText(CharSequence mLeftText) {
        this.leftText = mLeftText;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setRightClickListener(View.OnClickListener mRightClickListener) {
        this.rightClickListener = mRightClickListener;
    }

    public void setRightText(CharSequence mRightText) {
        this.rightText = mRightText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            message = savedInstanceState.getCharSequence(KEY_MESSAGE);
            leftText = savedInstanceState.getCharSequence(KEY_LEFT_TEXT);
            rightText = savedInstanceState.getCharSequence(KEY_RIGHT_TEXT);
            // The current field value is the fallback when the key is missing.
            cancelableFlag = savedInstanceState.getBoolean(KEY_CANCELABLE, cancelableFlag);
        }

        // Frameless style with the dialog_component theme, set in onCreate so it is in place
        // before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(KEY_MESSAGE, message);
        outState.putCharSequence(KEY_LEFT_TEXT, leftText);
        outState.putCharSequence(KEY_RIGHT_TEXT, rightText);
        outState.putBoolean(KEY_CANCELABLE, cancelableFlag);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View contentView = layoutInflater.inflate(R.layout.circle_dialog_common, viewGroup, false);

        messageView = contentView.findViewById(R.id.tv_message);
        leftButton = contentView.findViewById(R.id.btn_left);
        rightButton = contentView.findViewById(R.id.btn_rigth);

        // TextUtils.isEmpty treats null and zero-length text alike, so an unset message hides the
        // message view.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        // A button is hidden only when it has neither text nor listener; a listener with no text
        // shows the button with the layout's own label.
        if (TextUtils.isEmpty(leftText)) {
            if (leftClickListener == null) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                // The dialog is dismissed after the listener runs, and also when no listener is
                // set.
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leftClickListener != null) {
                            leftClickListener.onClick(v);
                        }
                        // dismissAllowingStateLoss avoids an exception when the click arrives
                        // after the fragment's state has been saved.
                        dismissAllowingStateLoss();
                    }
                });
            }
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftClickListener != null) {
                        leftClickListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }

        if (TextUtils.isEmpty(rightText)) {
            if (rightClickListener == null) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightClickListener != null) {
                            rightClickListener.onClick(v);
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
                    if (rightClickListener != null) {
                        rightClickListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }

        setCancelable(cancelableFlag);

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();


        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        Point point = new Point();
        // getSize fills the point with the display size in pixels; for example, a display 1080
        // pixels wide gives a width of 777 (1080 × 0.72 = 777.6, truncated by the int cast).
        wm.getDefaultDisplay().getSize(point);


        WindowManager.LayoutParams windowParam = window.getAttributes();
        windowParam.width = (int) (point.x * 0.72f);
        windowParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public String getDialogName() {
        return "CustomComponentDialog";
    }

    /**
     * Collects settings and copies them onto a new dialog in build; each setter returns the
     * builder for chaining, and any setting left unset stays null or false.
     */
    public static class Builder {
        private boolean cancelable;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private CharSequence message;
        private CharSequence leftText;
        private CharSequence rightText;

        /**
         * Each call creates a new dialog, so one builder can produce several dialogs with the same
         * settings.
         */
        public CircleCommonDialog build() {
            CircleCommonDialog dialog = new CircleCommonDialog();
            dialog.setMessage(message);
            dialog.setLeftText(leftText);
            dialog.setRightText(rightText);
            dialog.setLeftClickListener(leftListener);
            dialog.setRightClickListener(rightListener);
            dialog.setCancelableFlag(cancelable);
            return dialog;
        }

        public Builder setCancelable(boolean flag) {
            this.cancelable = flag;
            return this;
        }

        public Builder setLeftListener(View.OnClickListener listener) {
            this.leftListener = listener;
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

        public Builder setRightListener(View.OnClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        public Builder setRightText(CharSequence rightText) {
            this.rightText = rightText;
            return this;
        }
    }
}
