/*
 * Shows a centred confirmation dialog, built from the dialog_sub_confirm layout, with an optional
 * message and up to two buttons. Callers set its values through the nested Builder, or through the
 * setters directly, before showing it. onCreateView reads those values once to decide which of the
 * message, left button, right button and divider are visible. It wires each visible button to run
 * its listener, if any, and then dismiss. onStart then sizes the window relative to the screen
 * width.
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

public class DisableSubDialogFragment extends OpenplatformDialogFragment {

    /**
     * Content and callbacks are only stored by the setters; onCreateView reads them when it builds
     * the view, so changing them after that does not update what is shown.
     */
    private CharSequence leftText;
    private CharSequence rightText;
    private CharSequence message;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    /**
     * Passed to setCancelable at the end of onCreateView; it defaults to false, so a dialog never
     * given allowCancel(true) ignores back presses and outside taps.
     */
    private boolean        cancelable;

    /**
     * Found in onCreateView and null before it runs; divider is shared by both button blocks
     * below.
     */
    private TextView messageView;
    private View     divider;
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
        // Must run in onCreate, before the fragment creates its dialog, for the frameless style
        // and dialog_component theme to apply.
        setStyle(STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_sub_confirm, container, false);
        messageView = view.findViewById(R.id.tv_message);
        divider = view.findViewById(R.id.line);
        leftButton = view.findViewById(R.id.btn_left);
        rightButton = view.findViewById(R.id.btn_rigth);

        // TextUtils.isEmpty is true for both null and a zero-length value, so an unset message
        // removes the message row with GONE rather than showing it blank.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        // The left button is shown when it has a label or a listener; with neither, it and the
        // divider are hidden. With only a listener, the button keeps whatever text the layout
        // gives it.
        if (TextUtils.isEmpty(leftText)) {
            if (leftListener == null) {
                leftButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                        // Dismisses after the callback; dismissAllowingStateLoss does not throw
                        // when the host's state has already been saved, as plain dismiss would.
                        dismissAllowingStateLoss();
                    }
                });
            }
        } else {
            leftButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            // With a label, a click handler is attached even when leftListener is null, so the
            // button still closes the dialog.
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

        // Runs after the left block and writes the same divider, so the divider's final visibility
        // follows the right button: e.g. a labelled left button with no right label or listener
        // leaves the divider GONE.
        if (TextUtils.isEmpty(rightText)) {
            if (rightListener == null) {
                rightButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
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
            divider.setVisibility(View.VISIBLE);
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
        // getDialog() has a window only once the dialog exists, so sizing happens here; width is
        // 72% of the display width, e.g. 1080 px gives (int) 777.6 = 777 px, with the height
        // wrapping content.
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
        return "DisableSubDialogFragment";
    }

    /**
     * Holds the same six values as the fragment and copies them into a new fragment in build();
     * each setter returns this for chaining, and every build() call yields a separate fragment
     * with the same content.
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

        public DisableSubDialogFragment build() {
            DisableSubDialogFragment dialog = new DisableSubDialogFragment();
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
