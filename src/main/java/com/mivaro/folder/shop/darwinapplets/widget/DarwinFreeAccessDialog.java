/*
 * A dialog whose content is a single confirm text view that dismisses it when tapped.
 * createContentView inflates the layout against rootLayout without attaching it, and initView
 * looks up the button in rootLayout, so the layout must already be in place there.
 */
package com.mivaro.folder.shop.darwinapplets.widget;

import android.view.View;
import android.widget.TextView;

import com.mivaro.folder.shop.R;

public class DarwinFreeAccessDialog extends DarwinBaseDialog {


    private TextView confirmButton;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.darwin_dialog_free_access, rootLayout, false);
    }

    @Override
    public void initView() {
        confirmButton = (TextView) rootLayout.findViewById(R.id.tv_confrim);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public String getDialogName() {
        return null;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // The argument is ignored, so the dialog is always made cancelable.
        super.setCancelable(true);
    }
}
