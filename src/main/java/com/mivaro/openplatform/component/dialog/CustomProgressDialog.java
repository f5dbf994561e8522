/*
 * A ProgressDialog fixed to indeterminate mode that is not dismissed by a touch outside it.
 */
package com.mivaro.openplatform.component.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 转圈加文字的加载框。
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
    }
}
