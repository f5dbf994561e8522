/*
 * Builder writes the title, message and button settings straight into one CustomDialog instance,
 * and create applies the cancelable flag and returns that same instance. onCreateView builds the
 * layout in code from those fields: the title and message only when not empty, then a row holding
 * each button whose text is not empty. The fields are read when the view is created, so values set
 * later do not reach a view already built.
 */
package com.mivaro.content.editor.videoeditor.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirmation dialog: a title, an optional message and up to two buttons. A button press
 * closes the dialog and then runs the button's listener.
 */
public class CustomDialog extends SNDialogFragment {

    private static final String NAME = "CustomDialog";

    private CharSequence mTitle;
    private CharSequence mMessage;
    private final Button mLeft = new Button();
    private final Button mRight = new Button();

    /**
     * Settings of one button; a colour resource of 0 keeps the TextView default.
     */
    private static class Button {
        CharSequence text;
        int textColorRes;
        int backgroundColorRes;
        View.OnClickListener listener;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No dialog title bar, so the only title shown is the one added in onCreateView.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 16 dp of padding, e.g. 48 px at density 3; message and button paddings use half of it.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = new TextView(context);
            title.setText(mTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            TextView message = new TextView(context);
            message.setText(mMessage);
            message.setGravity(Gravity.CENTER);
            message.setPadding(0, pad / 2, 0, 0);
            root.addView(message);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, pad, 0, 0);
        addButton(buttons, mLeft, pad);
        addButton(buttons, mRight, pad);
        root.addView(buttons);
        return root;
    }

    private void addButton(LinearLayout parent, final Button button, int pad) {
        // A button with no text is not added, so a dialog with only one button text shows a single
        // full-width button.
        if (TextUtils.isEmpty(button.text)) {
            return;
        }
        TextView view = new TextView(parent.getContext());
        view.setText(button.text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, pad / 2, 0, pad / 2);
        if (button.textColorRes != 0) {
            view.setTextColor(parent.getResources().getColor(button.textColorRes));
        }
        if (button.backgroundColorRes != 0) {
            view.setBackgroundColor(parent.getResources().getColor(button.backgroundColorRes));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog does so after this one is removed; allowing state loss lets a
                // press after the activity saved its state still close it.
                dismissAllowingStateLoss();
                if (button.listener != null) {
                    button.listener.onClick(v);
                }
            }
        });
        // Zero width with weight 1, so two buttons split the row evenly.
        parent.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public static class Builder {
        /**
         * Each Builder wraps a single dialog, and calling create again returns the same object.
         */
        private final CustomDialog mDialog = new CustomDialog();
        private boolean mCancelable = true;

        public Builder setTitle(CharSequence title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mDialog.mMessage = message;
            return this;
        }

        public Builder setLeftButton(CharSequence text, View.OnClickListener listener) {
            return setLeftButton(text, 0, 0, listener);
        }

        public Builder setLeftButton(CharSequence text, int textColorRes, int backgroundColorRes, View.OnClickListener listener) {
            set(mDialog.mLeft, text, textColorRes, backgroundColorRes, listener);
            return this;
        }

        public Builder setRightButton(CharSequence text, View.OnClickListener listener) {
            return setRightButton(text, 0, 0, listener);
        }

        public Builder setRightButton(CharSequence text, int textColorRes, int backgroundColorRes, View.OnClickListener listener) {
            set(mDialog.mRight, text, textColorRes, backgroundColorRes, listener);
            return this;
        }

        /**
         * Default true: back presses and outside touches can close the dialog unless this is
         * turned off.
         */
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public CustomDialog create() {
            // The cancelable flag reaches the dialog only here.
            mDialog.setCancelable(mCancelable);
            return mDialog;
        }

        private static void set(Button button, CharSequence text, int textColorRes, int backgroundColorRes,
                                View.OnClickListener listener) {
            button.text = text;
            button.textColorRes = textColorRes;
            button.backgroundColorRes = backgroundColorRes;
            button.listener = listener;
        }
    }
}
