/*
 * Shows a centered message dialog with up to two buttons, built through Builder. Builder puts the
 * message, the button texts and the cancelable flag in the arguments Bundle. It hands its
 * listeners straight to the fields of a new instance, then commits that instance to a
 * FragmentManager under a fixed tag. onCreateView reads the arguments to fill the message and
 * decide which buttons show, and onStart sizes the window. Because listeners live only in fields,
 * a copy the system recreates from saved state keeps its texts but loses its listeners.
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

public class ChatDialog extends DialogFragment {
    /**
     * Used both as the fragment tag and as the log tag.
     */
    private static final String TAG = "ChatDialog";
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private TextView leftButton;
    private TextView rightButton;

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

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
        // setStyle must run here, before the dialog is created, for the frameless custom theme to
        // take effect.
        int style = STYLE_NO_FRAME;
        int theme = R.style.customdialog;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom_chat, container, false);
        // Without arguments the layout is returned as inflated, with no texts, no click handling
        // and the cancelable setting left as it was.
        Bundle agments = getArguments();
        if (agments == null) {
            return view;
        }
        CharSequence message = agments.getCharSequence("c_message");
        TextView alterMessage = (TextView) view.findViewById(R.id.chat_alter_message);
        if (TextUtils.isEmpty(message)) {
            alterMessage.setVisibility(View.GONE);
        } else {
            alterMessage.setVisibility(View.VISIBLE);
            alterMessage.setText(message);
        }

        // Each button follows one rule. Non-empty text shows it with that text. Empty text shows
        // it with the layout's own text, but only when a listener is set; otherwise the button is
        // hidden. Any click runs the listener, if set, then dismisses the dialog allowing state
        // loss.
        CharSequence leftBtnText = agments.getCharSequence("c_left_btn_text");
        leftButton = (TextView) view.findViewById(R.id.tv_chat_dialog_calcel);
        if (!TextUtils.isEmpty(leftBtnText)) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftBtnText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftClickListener != null) {
                        leftClickListener.onClick(v);
                    }
                    ChatDialog.this.dismissAllowingStateLoss();
                }
            });
        } else {
            // Visibility reads the listener field when the view is created, while clicks read it
            // at click time, so a listener set later is still called but cannot make a hidden
            // button appear.
            if (leftClickListener == null) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leftClickListener != null) {
                            leftClickListener.onClick(v);
                        }
                        ChatDialog.this.dismissAllowingStateLoss();
                    }
                });
            }
        }
        CharSequence rightBtnText = agments.getCharSequence("c_right_btn_text");
        rightButton = (TextView) view.findViewById(R.id.tv_chat_dialog_del);
        if (!TextUtils.isEmpty(rightBtnText)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightBtnText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightClickListener != null) {
                        rightClickListener.onClick(v);
                    }
                    ChatDialog.this.dismissAllowingStateLoss();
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
                        ChatDialog.this.dismissAllowingStateLoss();
                    }
                });
            }
        }
        // An absent cancelable key defaults to true.
        setCancelable(agments.getBoolean("cancelable", true));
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
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        window.getAttributes().width = (int) (0.9F * size.x);
        window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        super.onStart();
        getDialog().setOnShowListener(showListener);
    }

    /**
     * Collects settings across calls; each setter overwrites its earlier value and returns the
     * same builder. Every show builds a fresh dialog, but all of them share this one arguments
     * Bundle.
     */
    public static class Builder {
        private Bundle arguments = new Bundle();
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private View.OnClickListener leftClickListener;
        private View.OnClickListener rightClickListener;

        private ChatDialog buildDialog() {
            ChatDialog dialog = new ChatDialog();
            dialog.setArguments(arguments);
            dialog.setLeftClickListener(leftClickListener);
            dialog.setRightClickListener(rightClickListener);
            dialog.setCancelListener(cancelListener);
            dialog.setDismissListener(dismissListener);
            dialog.setShowListener(showListener);
            return dialog;
        }

        /**
         * Commits a removal of the new dialog, which has not been added yet, then adds it under
         * TAG. Both commits allow state loss, so they still go through after the host has saved
         * its state; failures are logged rather than thrown.
         */
        private void commitDialog(ChatDialog dialog, FragmentManager manager) {
            try {
                String tag = ChatDialog.TAG;
                manager.beginTransaction().remove(dialog).commitAllowingStateLoss();
                manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
            } catch (Exception e) {
                YunTaiLog.logError(TAG, "showDialog error = " + e);
            }
        }

        public Builder setCancelable(boolean paramBoolean) {
            arguments.putBoolean("cancelable", paramBoolean);
            return this;
        }

        public Builder setLeftButton(CharSequence paramCharSequence, View.OnClickListener paramOnClickListener) {
            arguments.putCharSequence("c_left_btn_text", paramCharSequence);
            leftClickListener = paramOnClickListener;
            return this;
        }

        public Builder setMessage(CharSequence paramCharSequence) {
            arguments.putCharSequence("c_message", paramCharSequence);
            return this;
        }

        public Builder setRightButton(CharSequence paramCharSequence, View.OnClickListener paramOnClickListener) {
            arguments.putCharSequence("c_right_btn_text", paramCharSequence);
            rightClickListener = paramOnClickListener;
            return this;
        }

        /**
         * A null manager is logged, and no dialog is built.
         */
        public void show(FragmentManager manager) {
            if (manager == null) {
                YunTaiLog.logError(TAG, "show error : fragment manager is null.");
                return;
            }
            ChatDialog dialog = buildDialog();
            YunTaiLog.logInfo(TAG, "show custom dialog.");
            commitDialog(dialog, manager);
        }
    }
}
