/*
 * Frameless, untitled dialog with one submit button. The caller sets the submit and dismiss
 * listeners before showing it. onCreateView attaches the submit listener, and onDismiss passes
 * dismissal on to the optional dismiss listener. The dialog takes no arguments and has no text of
 * its own to set.
 */
package com.mivaro.msop.module.verify.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivaro.msopp.R;

public class VerifyPlanAgainDialog extends DialogFragment {

    private View.OnClickListener submitListener;
    private DialogInterface.OnDismissListener dismissListener;
    public static VerifyPlanAgainDialog newInstance(){
        return new VerifyPlanAgainDialog();
    }

    /**
     * Read only in onCreateView, so it must be set before the dialog is shown. If it is never set,
     * the button does nothing.
     */
    public void setOnSubmitClickListener(View.OnClickListener listener){
        this.submitListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener){
        this.dismissListener = dismissListener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME,R.style.dialog);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.app_ver_plan_again_dialog,container,true);
        TextView textView = view.findViewById(R.id.tv_submit);
        textView.setOnClickListener(submitListener);
        return view;
    }
    /**
     * The framework's dismiss handling runs before the caller's listener is called, if there is
     * one.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener!=null){
            dismissListener.onDismiss(dialog);
        }
    }
}
