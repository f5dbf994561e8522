/*
 * Frameless, untitled dialog showing a message with a check button and a cancel button.
 * newInstance puts the message into the arguments bundle, and onCreate reads it back, so the text
 * is kept when the fragment is recreated. The click and dismiss listeners are plain fields, so
 * they must be set before show; onCreateView attaches the click listeners to their buttons.
 * onDismiss passes the dismiss event on to the optional listener.
 */
package com.mivaro.msop.module.verify.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivaro.msopp.R;

public class VerifyCheckAgainDialog extends DialogFragment {

    private String message;
    private View.OnClickListener checkListener;
    private View.OnClickListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * The "message" key must match the key read in onCreate.
     */
    public static VerifyCheckAgainDialog newInstance(String message){
        VerifyCheckAgainDialog dialog = new VerifyCheckAgainDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message",message);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Takes effect only if set before onCreateView runs, because it is read only there.
     */
    public void setOnCheckClickListener(View.OnClickListener listener){
        this.checkListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener){
        this.cancelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME,R.style.dialog);
        Bundle bundle = getArguments();
        // With no arguments, message stays null and the layout's default text is shown.
        if (bundle!=null){
            message = bundle.getString("message");
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.app_ver_check_again_dialog,container,true);
        // If no listener was set, null is attached and tapping the button does nothing.
        view.findViewById(R.id.tv_check).setOnClickListener(checkListener);

        TextView textView = view.findViewById(R.id.textView4);
        // A null or empty message leaves the text that the layout defines.
        if (!TextUtils.isEmpty(message)){
            textView.setText(message);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(cancelListener);
        return view;
    }

    /**
     * The framework's dismiss handling runs before the caller's listener is notified.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener!=null){
            dismissListener.onDismiss(dialog);
        }
    }
}
