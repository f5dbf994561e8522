/*
 * Presents a centred, frameless dialog with an optional title, message and two buttons, built
 * through the nested Builder. The Builder keeps the texts and the cancelable flag in a Bundle that
 * becomes the fragment's arguments, and sets the click, cancel, dismiss and show listeners as
 * fields on the new instance before showing it under the tag ChatMessageDialog. onCreateView reads
 * the arguments to fill or hide each view and wires the buttons, each of which calls its listener
 * and then dismisses the dialog. onStart sizes the window before it is shown.
 */
package com.mivaro.yuntai.chat.ui.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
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

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

/**
 * Description : 消息对话框
 */

public class YXNetWorkNoticeDialog extends BaseFragmentDialog {
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Listeners are held as fields, not in the arguments Bundle, so only the texts and the
     * cancelable flag travel with the arguments.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;


    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Runs when the dialog is cancelled, e.g. by back or an outside touch while cancelable; the
     * dialog then dismisses, so dismissListener also runs afterwards.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with the customdialog theme supplying the window look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_network_notice_chat, container, false);

        // Without arguments the layout is returned as inflated: no texts are set, the buttons get
        // no click handlers and cancelable keeps its current value.
        Bundle datas = getArguments();
        if (datas == null) {
            return view;
        }
        CharSequence title = datas.getCharSequence("c_title");
        TextView tvTitle = (TextView) view.findViewById(R.id.chat_alter_title);
        // A missing or empty title hides the view so it takes no space; the message below follows
        // the same rule.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        CharSequence message = datas.getCharSequence("c_message");
        TextView tvMessage = (TextView) view.findViewById(R.id.chat_alter_message);
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
        CharSequence leftbtnTextStr = datas.getCharSequence("c_left_btn_text");
        leftButton = (TextView) view.findViewById(R.id.tv_chat_dialog_calcel);
        // A button is shown with the given text when there is one; with no text but a listener it
        // is shown with the layout's own text; with neither it is hidden.
        if (!TextUtils.isEmpty(leftbtnTextStr)) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftbtnTextStr);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftClickListener != null) {
                        leftClickListener.onClick(v);
                    }
                    // Dismisses after the listener, even when there is none; the state-loss
                    // variant avoids an exception when the host has already saved its state.
                    dismissAllowingStateLoss();
                }
            });
        } else {
            if (leftClickListener == null) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again because setLeftClickListener can replace the listener
                        // after the view was built.
                        if (leftClickListener != null) {
                            leftClickListener.onClick(v);
                        }
                        dismissAllowingStateLoss();
                    }
                });
            }
        }
        CharSequence rightbtnTextStr = datas.getCharSequence("c_right_btn_text");
        rightButton = (TextView) view.findViewById(R.id.tv_chat_dialog_del);
        // Same three cases as the left button, using the right text and listener.
        if (!TextUtils.isEmpty(rightbtnTextStr)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightbtnTextStr);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightClickListener != null) {
                        rightClickListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        } else {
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
        }
        // Defaults to true when Builder.setCancelable was never called.
        boolean cancelable = datas.getBoolean("cancelable", true);
        // Applied on each onCreateView, so the value from the arguments wins over an earlier
        // setCancelable call on the fragment itself.
        setCancelable(cancelable);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        // Runs before super.onStart, which shows the dialog, so the width and gravity are in the
        // window attributes when it appears.
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        // 72% of the display width, e.g. 1080px gives 777 after truncation.
        window.getAttributes().width = (int) (point.x * 0.72f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        super.onStart();
        getDialog().setOnShowListener(showListener);
    }

    /**
     * Collects settings and creates the dialog only in show; each setter returns the Builder for
     * chaining, and a repeated call overwrites the earlier value.
     */
    public static class Builder {
        private Bundle arguments;
        private View.OnClickListener leftClickListener;
        private View.OnClickListener rightClickListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder() {
            arguments = new Bundle();
        }

        /**
         * Hands the Bundle over as the new instance's arguments and copies every listener field
         * onto it.
         */
        private YXNetWorkNoticeDialog build() {
            YXNetWorkNoticeDialog dialog = new YXNetWorkNoticeDialog();
            dialog.setArguments(arguments);
            dialog.setLeftClickListener(leftClickListener);
            dialog.setRightClickListener(rightClickListener);
            dialog.setCancelListener(cancelListener);
            dialog.setDismissListener(dismissListener);
            dialog.setShowListener(showListener);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            arguments.putBoolean("cancelable",cancelable);
            return this;
        }

        /**
         * A null or empty text with a listener still shows the button, using the layout's default
         * text.
         */
        public Builder setLeftButton(CharSequence textStr, View.OnClickListener clickListener) {
            arguments.putCharSequence("c_left_btn_text", textStr);
            this.leftClickListener = clickListener;
            return this;
        }

        public Builder setMessage(CharSequence messageStr) {
            arguments.putCharSequence("c_message", messageStr);
            return this;
        }

        public Builder setRightButton(CharSequence textStr, View.OnClickListener clickListener) {
            arguments.putCharSequence("c_right_btn_text", textStr);
            this.rightClickListener = clickListener;
            return this;
        }

        public Builder setTitle(CharSequence titleStr) {
            arguments.putCharSequence("c_title", titleStr);
            return this;
        }

        /**
         * A null manager is logged and nothing is shown; otherwise each call builds a new dialog
         * instance, so repeated calls add more dialogs under the same tag.
         */
        public void show(FragmentManager fragmentManager) {
            if (fragmentManager == null) {
                YunTaiLog.logError("ChatMessageDialog", "show error : fragment manager is null.");
                return;
            }
            BaseFragmentDialog dialog = build();
            YunTaiLog.logInfo("ChatMessageDialog", "show custom dialog.");

            dialog.show(fragmentManager, "ChatMessageDialog");
        }


    }
}
