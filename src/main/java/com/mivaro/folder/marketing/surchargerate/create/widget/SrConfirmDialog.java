/*
 * Shows a centered confirmation dialog with an optional title message, body text, left and right
 * buttons and a success or failure icon. Values are set through plain setters, or through Builder,
 * which copies them into a new dialog. onCreateView turns them into view visibility and click
 * handling, and onStart sizes the window. Texts, the cancelable flag and the flag type are saved
 * and restored across recreation, but the click listeners are not.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget;

import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.folder.marketing.R;

/**
 * 基于DialogFragment的确认dialog
 */
public class SrConfirmDialog extends DialogFragment {
    private TextView messageView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Texts are kept in fields so that onSaveInstanceState can store them and onCreate can restore
     * them.
     */
    private CharSequence message;
    private CharSequence content;
    private CharSequence leftText;
    private CharSequence rightText;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    /**
     * Starts false, so the dialog cannot be cancelled unless this is set.
     */
    private boolean cancelable;
    private ImageView flagView;
    /**
     * -1 hides the icon, 1 shows the success drawable and 0 the failure drawable; any other value
     * shows the icon with its layout background.
     */
    private int flagType = -1;

    /**
     * The setters only store values, which take effect at the next onCreateView, so they must be
     * called before the dialog is shown.
     */
    public void setCancelableOption(boolean cancelableOption) {
        this.cancelable = cancelableOption;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setLeftText(CharSequence leftText) {
        this.leftText = leftText;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setRightText(CharSequence rightText) {
        this.rightText = rightText;
    }

    public void setFlagType(int flagType) {
        this.flagType = flagType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws no frame of its own; the look comes from the sr_dialog_component style.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.sr_dialog_component);
        // If the bundle has no flag key, the value falls back to -1, which hides the icon.
        if (savedInstanceState != null) {
            message = savedInstanceState.getCharSequence("sr_message");
            content = savedInstanceState.getCharSequence("sr_content");
            leftText = savedInstanceState.getCharSequence("sr_left_text");
            rightText = savedInstanceState.getCharSequence("sr_right_text");
            cancelable = savedInstanceState.getBoolean("sr_cancelable");
            // Listeners are not restored, so after recreation a button with no text is hidden, and
            // a button with text only closes the dialog.
            flagType = savedInstanceState.getInt("sr_flag_type", -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("sr_message", message);
        outState.putCharSequence("sr_content", content);
        outState.putCharSequence("sr_left_text", leftText);
        outState.putCharSequence("sr_right_text", rightText);
        outState.putBoolean("sr_cancelable", cancelable);
        outState.putInt("sr_flag_type", flagType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sr_dialog_confirm, container, false);
        flagView = view.findViewById(R.id.sr_tv_flag);
        messageView = view.findViewById(R.id.sr_tv_message);
        contentView = view.findViewById(R.id.sr_tv_content);
        leftButton = view.findViewById(R.id.sr_btn_left);
        rightButton = view.findViewById(R.id.sr_btn_right);

        // A null or empty message hides its view so that it takes no space.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }

        // The left button is shown if it has either text or a listener; with no text, it keeps the
        // label from the layout.
        if (TextUtils.isEmpty(leftText)) {
            if (leftClickListener == null) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                // A tap runs the caller's listener first and then dismisses;
                // dismissAllowingStateLoss does not throw if the state is already saved.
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

        // Same rules as the left button: it is shown if it has text or a listener, and a tap runs
        // the listener before dismissing.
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

        // Chooses the icon from flagType as described at its field.
        if (-1 != flagType) {
            flagView.setVisibility(View.VISIBLE);
            if (1 == flagType) {
                flagView.setBackgroundResource(R.drawable.sr_tip_success);
            } else if (0 == flagType) {
                flagView.setBackgroundResource(R.drawable.sr_tip_fail);
            }
        } else {
            flagView.setVisibility(View.GONE);
        }

        // Applies the stored option through DialogFragment, which controls whether back or an
        // outside touch closes the dialog.
        setCancelable(cancelable);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager windowManager = window.getWindowManager();
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        // Width is 72 % of the display width, truncated; for example, 1080 px gives 777.6, stored
        // as 777.
        window.getAttributes().width = (int) (size.x * 0.72f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }

    public String getDialogName() {
        // Returns a fixed name that does not depend on the dialog's content.
        return "ConfirmDialog";
    }

    /**
     * Collects values through chainable setters, each of which returns this builder; build copies
     * them all into a new dialog.
     */
    public static class Builder {
        private CharSequence messageText;
        private CharSequence contentText;
        private CharSequence leftText;
        private CharSequence rightText;
        private View.OnClickListener leftClickListener;
        private View.OnClickListener rightClickListener;
        private boolean cancelable;
        /**
         * Starts at 0, not -1 as in the dialog, so a built dialog shows the failure icon unless
         * setFlagType is called.
         */
        private int flagType;

        /**
         * Creates a new dialog on every call, so one builder can produce several dialogs with the
         * same values.
         */
        public SrConfirmDialog build() {
            SrConfirmDialog srConfirmDialog = new SrConfirmDialog();
            srConfirmDialog.setMessage(messageText);
            srConfirmDialog.setContent(contentText);
            srConfirmDialog.setLeftText(leftText);
            srConfirmDialog.setRightText(rightText);
            srConfirmDialog.setLeftClickListener(leftClickListener);
            srConfirmDialog.setRightClickListener(rightClickListener);
            srConfirmDialog.setCancelableOption(cancelable);
            srConfirmDialog.setFlagType(flagType);
            return srConfirmDialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        public Builder setContent(CharSequence content) {
            this.contentText = content;
            return this;
        }

        public Builder setLeftClickListener(View.OnClickListener clickListener) {
            this.leftClickListener = clickListener;
            return this;
        }

        public Builder setLeftText(CharSequence leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.messageText = message;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener clickListener) {
            this.rightClickListener = clickListener;
            return this;
        }

        public Builder setRightText(CharSequence rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setFlagType(int flagType) {
            this.flagType = flagType;
            return this;
        }
    }
}
