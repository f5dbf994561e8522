package com.mivaro.msop.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mivaro.msopp.R;

/**
 * A one-time tip on the home page; its button runs the given listener, which closes the tip
 * through the shared dialog field.
 */
public class ShareTip {
    public static Dialog dialog;

    public ShareTip(Activity activity, View.OnClickListener listener) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.app_share_tip);
        dialog.findViewById(R.id.btn_share_tip).setOnClickListener(listener);
    }

    public void show() {
        dialog.show();
    }
}
