package com.mivaro.msop.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A guide shown over the main screen, which closes it when the screen pauses or goes.
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Context context) {
        super(context);
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
