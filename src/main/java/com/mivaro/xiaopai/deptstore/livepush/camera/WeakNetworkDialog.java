/*
 * A blocking dialog with reconnect and close buttons. initView looks up both buttons and turns off
 * cancelling, and initListener uses those buttons, so it depends on initView having run first. It
 * also swallows Back and makes each button tell the optional Listener before dismissing.
 * onCreateView strips the title and background from the window before the base class builds the
 * content.
 */
package com.mivaro.xiaopai.deptstore.livepush.camera;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.selterel.base.androidcomponent.base.BaseDialogFragment;
import com.selterel.utils.java.HelpUtil;
import com.mivaro.xiaopai.despstore.R;

public class WeakNetworkDialog extends BaseDialogFragment {
    private Button closeButton;
    private Button reconnectButton;

    @Override
    protected int getLayout() {
        return R.layout.dialog_live_push_weak_network;
    }

    @Override
    protected void initListener() {
        super.initListener();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Back, so Back never closes the dialog; other keys pass
                // through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        reconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that HelpUtil.isFastClick(400) flags as too quick return early, before the
                // listener is told or the dialog is dismissed.
                if (HelpUtil.isFastClick(400)) return;
                if (listener != null) {
                    listener.onReconnect();
                }
                // Dismisses whether or not a listener is set.
                WeakNetworkDialog.this.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtil.isFastClick(400)) return;
                if (listener != null) {
                    listener.onClose();
                }
                WeakNetworkDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        closeButton = (Button) rootView.findViewById(R.id.closeButton);
        reconnectButton = (Button) rootView.findViewById(R.id.reconnectButton);
        // Together with the Back key listener, this leaves the two buttons as the only way to
        // close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // requestFeature must run before content is added to the window, which is why this
            // comes before super.onCreateView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Optional; while null, the buttons only dismiss the dialog.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface Listener {
        void onReconnect();

        void onClose();
    }
}
