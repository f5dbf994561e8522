/*
 * Shows a dialog with an optional title and body text and a single button that closes it. A caller
 * fills the Builder, and build() hands both strings to a new dialog. initView later reads them to
 * fill or hide the two text views, so setContents must run before the dialog's views are built.
 */
package com.mivaro.folder.aftersale.violationappeal.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.base.ViolationAppealBaseDialog;

public class ViolationDescDialog extends ViolationAppealBaseDialog {

    private String content;
    private String title;
    private TextView contentView;
    private TextView titleView;
    private TextView cancelView;

    @Override
    public View createContentView() {
        // Inflated without attaching it. The lookups in initView go through rootLayout, so they
        // only find these ids once this view sits inside it.
        return inflater.inflate(R.layout.va_dialog_desc, rootLayout, false);
    }

    public void setContents(String content, String title) {
        this.content = content;
        this.title = title;
    }

    @Override
    public void initView() {
        titleView = rootLayout.findViewById(R.id.title);
        contentView = rootLayout.findViewById(R.id.content);
        cancelView = rootLayout.findViewById(R.id.cancel);
        // Null or empty content hides the body view instead of leaving a blank line. The title
        // below follows the same rule, so a dialog with neither shows only the cancel button.
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses even if the host has already saved its state, where a plain dismiss
                // would throw.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public String getDialogName() {
        return "ViolationDescDialog";
    }

    public static class Builder {
        private String content;
        private String title;

        public Builder() {
        }

        public Builder setContents(String content, String title) {
            this.content = content;
            this.title = title;
            return this;
        }

        public ViolationDescDialog build() {
            ViolationDescDialog dialog = new ViolationDescDialog();
            dialog.setContents(content, title);
            return dialog;
        }

    }
}
