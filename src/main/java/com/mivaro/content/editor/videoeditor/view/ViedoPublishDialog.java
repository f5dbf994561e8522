/*
 * Builds a dialog fragment whose content, a centred progress bar above a label, is created in
 * code. The dialog cannot be cancelled. The back key is caught in onStart and passed to a caller's
 * listener, and a dismissal is passed to a second listener after the base class handles it.
 * showLoading adds the fragment under a fixed tag.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.content.editor.videoeditor.ui.dialog.SNDialogFragment;
import com.mivaro.content.editor.videoeditor.ui.dialog.SNLoadingDialog;

/**
 * The not-cancelable "publishing" spinner shown while a video is uploaded and published. Back
 * presses go to the OnBackPressedListener only.
 */
public class ViedoPublishDialog extends SNDialogFragment {

    private static final String NAME = "ViedoPublishDialog";

    private DialogInterface.OnDismissListener mOnDismissListener;
    private SNLoadingDialog.OnBackPressedListener mOnBackPressedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows no title bar. setCancelable(false) stops back presses and outside touches from
        // dismissing the dialog by themselves.
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(new ProgressBar(inflater.getContext()));
        TextView text = new TextView(inflater.getContext());
        text.setText("发布中");
        root.addView(text);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the fragment's dialog exists by then.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first down event of a back press reaches the listener, so one press
                // calls it once even while the key repeats.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN && mOnBackPressedListener != null) {
                    mOnBackPressedListener.onBackPressed();
                }
                // Returning true for every key keeps the dialog from handling any key itself.
                return true;
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The caller's listener runs after the base class's own dismiss handling.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public void setOnBackPressedListener(SNLoadingDialog.OnBackPressedListener listener) {
        mOnBackPressedListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void showLoading(FragmentManager fm) {
        // A null manager does nothing; otherwise the fragment is shown through the base class
        // under the name from getName.
        if (fm != null) {
            showAllowingStateLoss(fm, getName());
        }
    }

    @Override
    public String getName() {
        return NAME;
    }
}
