/*
 * Builds a themed dialog from an inflated or supplied layout and fills in an optional title, up to
 * two buttons and body content. The nested Builder collects settings through setters, most of
 * which return the builder for chaining. build() creates a new MyDialog, attaches the layout and
 * hides the title, either button row or the whole button bar for whatever was not supplied. Button
 * clicks are passed to DialogInterface listeners with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. Nothing here dismisses the dialog, so a listener must do that if it wants the
 * dialog closed.
 */
package com.selterel.coreviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tga.coreviews.R;

public class MyDialog extends Dialog {
    /**
     * theme is a style resource; build() always passes R.style.coreviews_MsDialog.
     */
    public MyDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Used both as the dialog's context and to fetch the LayoutInflater when no custom view is
         * set.
         */
        private Context context;

        private String title;
        private CharSequence message;
        private String confirmText;
        private String cancelText;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;
        /**
         * Starts false, so a built dialog cannot be cancelled unless setCancelable(true) is called
         * before build().
         */
        private boolean cancelable;
        /**
         * 0 selects R.layout.coreviews_dialog_my_layout in inflateContentView().
         */
        private int layoutId;
        /**
         * A value of 0 leaves the button's text colour as the layout defines it.
         */
        private int confirmTextColor;
        private int cancelTextColor;
        /**
         * When set, it is used as the dialog layout instead of inflating one. It then needs the
         * button ids that build() looks up for any button text that was set.
         */
        private View customView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Placed into R.id.content, after that container is emptied, only when no message is set.
         */
        private View contentView;

        /**
         * Returns nothing, so call it as its own statement rather than inside a setter chain.
         */
        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        /**
         * 设置确认按钮的文字和点击监听
         */
        public Builder setConfirmButton(
                String text,
                DialogInterface.OnClickListener listener) {
            // A null text makes build() hide the confirm row instead of showing an empty button.
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        /**
         * 设置取消按钮的文字和点击监听
         */
        public Builder setCancelButton(
                String text,
                DialogInterface.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        /**
         * Ignored when a custom view is set; 0 falls back to the default layout.
         */
        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * 创建对话框
         */
        public MyDialog build() {
            // Declared final so the click listeners below can capture it and hand it to the
            // DialogInterface listeners.
            final MyDialog dialog = new MyDialog(context, R.style.coreviews_MsDialog);
            dialog.setCancelable(cancelable);
            final View layout = inflateContentView();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));


            final TextView tvTitle = (TextView) layout
                    .findViewById(R.id.title);
            // A layout without a title view is accepted; the title is then silently dropped.
            if (tvTitle != null) {
                if (title != null) {
                    tvTitle.setText(title);
                } else {
                    // 如果没有标题， 则将标题隐藏
                    tvTitle.setVisibility(View.GONE);
                }
            }


            if (confirmText != null) {
                int btnId = R.id.confirmButton;
                // Unlike the title, this view is not null-checked, so a layout used with confirm
                // text must contain R.id.confirmButton.
                Button button = (Button) layout.findViewById(btnId);
                button.setText(confirmText);
                if (confirmTextColor != 0) {
                    button.setTextColor(confirmTextColor);
                }

                // Without a listener the button is shown but a click does nothing here.
                if (confirmListener != null) {
                    layout.findViewById(btnId)
                            .setOnClickListener(
                                    new android.view.View.OnClickListener() {
                                        public void onClick(View v) {
                                            // The dialog is passed instead of the clicked view,
                                            // matching the DialogInterface contract.
                                            confirmListener.onClick(dialog,
                                                    DialogInterface.BUTTON_POSITIVE);
                                        }
                                    });
                }
            } else {
                // if no confirmButton just set the visibility to GONE
                View viewById = layout.findViewById(R.id.confirmLaytout);
                // A layout without this row is tolerated.
                if (viewById != null) {
                    viewById.setVisibility(View.GONE);
                }
            }

            if (cancelText != null) {
                int id = R.id.cancelButton;
                Button button = (Button) layout.findViewById(id);
                button.setText(cancelText);
                if (cancelTextColor != 0) {
                    button.setTextColor(cancelTextColor);
                }
                // Same rule as the confirm button: with no listener, clicks are not handled here.
                if (cancelListener != null) {
                    layout.findViewById(id)
                            .setOnClickListener(
                                    new android.view.View.OnClickListener() {
                                        public void onClick(View v) {
                                            // BUTTON_NEGATIVE lets a single shared listener tell
                                            // this button apart from the confirm one.
                                            cancelListener.onClick(dialog,
                                                    DialogInterface.BUTTON_NEGATIVE);
                                        }
                                    });
                }
            } else {
                // if no cancelButton just set the visibility to GONE
                View viewById = layout.findViewById(R.id.cancelLaytout);
                if (viewById != null) {
                    viewById.setVisibility(View.GONE);
                }
            }

            // hide the button bar when there are no buttons
            if (cancelText == null && confirmText == null) {
                // Reached only when both texts are null; the button container and the divider are
                // hidden together.
                View viewById = layout.findViewById(R.id.llContent);
                View line = layout.findViewById(R.id.line);
                if (viewById != null) {
                    viewById.setVisibility(View.GONE);
                }
                if (line != null) {
                    line.setVisibility(View.GONE);
                }
            }

            // set the dialog message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(contentView, new ViewGroup.LayoutParams(-1, -1));
            }
            dialog.setContentView(layout);
            // The dialog is returned without being shown; the caller must call show().
            return dialog;
        }

        /**
         * A custom view takes priority over layoutId. Inflating with a null root drops the root's
         * own layout params, which is why build() supplies LayoutParams when adding the view.
         */
        private View inflateContentView() {
            if (customView != null) {
                return customView;
            }
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(layoutId == 0 ? R.layout.coreviews_dialog_my_layout : layoutId, null);
        }

    }

}
