/*
 * A Dialog without a title whose layout holds two tappable views. onCreate wires both to one
 * listener that passes the tapped view to the caller, and the caller tells the two apart by id. A
 * tap doesn't dismiss the dialog, so the caller's listener has to close it.
 */
package com.mivaro.msop.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.mivaro.msopp.R;

/**
 * Asks before an identity authorization is unbound: cancel (tv_auth_tip_cancel) and confirm
 * (tv_auth_tip_confirm) both go to the listener, which tells them apart by id.
 */
public class IdentifyAuthUnbindDialog extends Dialog {

    public interface LeaveMyDialogListener {
        void onClick(View view);
    }

    private final LeaveMyDialogListener listener;

    public IdentifyAuthUnbindDialog(Context context, LeaveMyDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_dialog_identify_auth_unbind);
        // One listener serves both views. With a null listener a tap does nothing, and the dialog
        // stays open until it is cancelled or dismissed elsewhere.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        findViewById(R.id.tv_auth_tip_cancel).setOnClickListener(click);
        findViewById(R.id.tv_auth_tip_confirm).setOnClickListener(click);
    }
}
