/*
 * Dialog shown on a weak network that offers reconnect and close. initView finds the two buttons
 * and blocks cancelling, and initListener wires them to the Listener and swallows the back key.
 * onCreateView strips the window title and background before the base class builds the view.
 */
package com.mivaro.xiaopai.sop.livepush.camera;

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
import com.mivaro.xiaopai.sop.R;

public class WeakNetworkDialog extends BaseDialogFragment {

    @Override
    protected int getLayout() {
        return R.layout.sop_dialog_live_push_weak_network;
    }

    /**
     * Callbacks for the two buttons; each is called before the dialog dismisses itself.
     */
    interface Listener {
        void onClose();
        void onReconnect();
    }

    private Button closeButton;
    private Button reconnectButton;

    /**
     * May stay null, in which case a tap only dismisses the dialog.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void initListener() {
        // Uses reconnectButton and closeButton, so initView must already have assigned them, or
        // the calls below throw.
        super.initListener();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so back never closes the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        reconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that HelpUtil.isFastClick(400) flags as too quick are ignored, so a double
                // tap cannot reconnect twice.
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                if (listener != null) {
                    listener.onReconnect();
                }
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same guard keeps a double tap from calling onClose twice.
                if (HelpUtil.isFastClick(400)) {
                    return;
                }
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        closeButton = (Button)rootView.findViewById(R.id.closeButton);
        reconnectButton = (Button)rootView.findViewById(R.id.reconnectButton);
        // Together with the back key handler, these leave the two buttons as the only way to close
        // the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Window window = getDialog().getWindow();
        if (null != window) {
            // requestFeature must run before the dialog's content is set, which is why this
            // happens ahead of super.onCreateView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // A ColorDrawable of 0 is fully transparent, so only the layout's own drawing is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // The keyboard is kept hidden and does not resize the window.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
