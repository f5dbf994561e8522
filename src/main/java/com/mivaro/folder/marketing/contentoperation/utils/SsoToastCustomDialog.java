/*
 * Builds a themed dialog that shows one line of text from a layout and closes when that layout is
 * tapped. The Builder stores a context and an optional message; build() inflates the view, creates
 * the dialog with the sr_dialog_component style, fills in the text and wires the dismiss click.
 */
package com.mivaro.folder.marketing.contentoperation.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.folder.marketing.R;

public class SsoToastCustomDialog extends Dialog {

    public SsoToastCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        /**
         * Stays null until setContent is called, and build() then leaves the layout's own text in
         * tv_toastContent.
         */
        private String content;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         *
         * @param content
         * @return
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }


        public SsoToastCustomDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final SsoToastCustomDialog dialog = new SsoToastCustomDialog(context, R.style.sr_dialog_component);
            View view = inflater.inflate(R.layout.sso_dialog_toast, null);
            dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Only a non-null message replaces the text, so an empty string still clears it.
            if (content != null) {
                ((TextView) view.findViewById(R.id.tv_toastContent)).setText(content);
            }

            // The listener is on the whole inflated view, so a tap anywhere on the content
            // dismisses the dialog.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            return dialog;
        }

    }
}
