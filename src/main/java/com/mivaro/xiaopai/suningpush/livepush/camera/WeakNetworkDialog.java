/*
 * Shows a blocking dialog offering reconnect or close: the window is styled before the base view
 * is created, initView finds both buttons and turns off cancelling, and initListener wires the
 * back key and the buttons. Each button tells the optional Listener first, then dismisses the
 * dialog.
 */
package com.mivaro.xiaopai.suningpush.livepush.camera;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.selterel.base.androidcomponent.base.BaseDialogFragment;
import com.selterel.utils.java.HelpUtil;
import com.mivaro.xiaopai.suningpush.R;

public class WeakNetworkDialog extends BaseDialogFragment {

    private Button reconnectButton;

    private Button closeButton;

    private Listener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs ahead of the
        // base class creating the view.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_live_push_weak_network;
    }

    @Override
    protected void initView(View indexView) {
        super.initView(indexView);
        closeButton = (Button) indexView.findViewById(R.id.closeButton);
        reconnectButton = (Button) indexView.findViewById(R.id.reconnectButton);

        // Together with the back-key handler, this leaves the two buttons as the only way out.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Reads reconnectButton and closeButton, which are set in initView, so that must run
        // first.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes every back-key event, press and release alike, so back never dismisses;
                // other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        reconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When HelpUtil.isFastClick(400) reports a repeated tap, neither the listener nor
                // dismiss runs.
                if (HelpUtil.isFastClick(400)) return;
                if (listener != null) listener.onReconnect();
                // Dismisses even when no listener is set.
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HelpUtil.isFastClick(400)) return;
                if (listener != null) listener.onClose();
                dismiss();
            }
        });
    }

    /**
     * Can be set, or cleared with null, at any time before a tap.
     */
    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    interface Listener {
        void onReconnect();

        void onClose();
    }

}
