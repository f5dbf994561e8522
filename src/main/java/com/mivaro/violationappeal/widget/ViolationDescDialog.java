/*
 * Shows a dialog with an optional title, optional body text and a cancel control that closes it.
 * Texts are stored by setTexts, usually through the Builder, and are only applied to the inflated
 * views in initViews, so they must be set before the dialog builds its views; a null or empty text
 * hides its view entirely.
 */
package com.mivaro.violationappeal.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.base.ViolationAppealBaseDialog;

public class ViolationDescDialog extends ViolationAppealBaseDialog {

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private String content;
    private String title;

    /**
     * Only stores the values; changing them after initViews has run does not update the visible
     * dialog.
     */
    public final void setTexts(String content, String title) {
        this.content = content;
        this.title = title;
    }

    @Override
    public final View createContentView() {
        return this.inflater.inflate(R.layout.va_dialog_desc, this.rootLayout, false);
    }

    @Override
    public final void initViews() {
        this.titleView = (TextView) this.rootLayout.findViewById(R.id.title);
        this.contentView = (TextView) this.rootLayout.findViewById(R.id.content);
        this.cancelView = (TextView) this.rootLayout.findViewById(R.id.cancel);
        // TextUtils.isEmpty treats null and the empty string alike, so either one hides the
        // content view with GONE and frees its space.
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
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public final String getDialogTag() {
        return "ViolationDescDialog";
    }

    /**
     * Collects the texts and hands them to a new dialog; the argument order is content first, then
     * title, in both setTexts methods.
     */
    public static class Builder {
        private String content;
        private String title;

        public final Builder setTexts(String content, String title) {
            this.content = content;
            this.title = title;
            return this;
        }

        public final ViolationDescDialog build() {
            ViolationDescDialog violationDescDialog = new ViolationDescDialog();
            violationDescDialog.setTexts(this.content, this.title);
            return violationDescDialog;
        }
    }
}
