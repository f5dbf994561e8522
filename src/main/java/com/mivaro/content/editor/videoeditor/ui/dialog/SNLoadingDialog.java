/*
 * Shows a centred ProgressBar in a dialog without a title, and the Controller keeps one such
 * dialog for reuse. Because commitAllowingStateLoss adds the fragment later, the Controller marks
 * mAddPending on show and onAttach clears it. show refuses while the dialog is added or pending,
 * so repeated calls add it once; dismiss either removes a pending add or dismisses an added
 * dialog. The back key reaches OnBackPressedListener only while the dialog is not cancelable.
 */
package com.mivaro.content.editor.videoeditor.ui.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner shown while the editor works. Back presses go to the OnBackPressedListener.
 */
public class SNLoadingDialog extends SNDialogFragment {

    private static final String NAME = "SNLoadingDialog";
    private OnBackPressedListener mOnBackPressedListener;
    /** Set by show until the fragment manager attaches the dialog: a pending add counts as shown. */
    private boolean mAddPending;

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        mOnBackPressedListener = listener;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // Once attached, isAdded answers for the dialog and the pending mark is no longer needed.
        mAddPending = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ProgressBar bar = new ProgressBar(inflater.getContext());
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog object exists by onStart, so the key listener is set here.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first down of a back press is taken, and only when not cancelable
                    // and a listener is set; otherwise false lets the dialog handle back as usual,
                    // which cancels it when cancelable.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getRepeatCount() == 0 && mOnBackPressedListener != null && !isCancelable()) {
                        mOnBackPressedListener.onBackPressed();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Keeps one loading dialog for an activity and shows or dismisses it.
     */
    public static class Controller {
        private SNLoadingDialog mLoadingDialog;
        /**
         * Kept so a dialog created later by getLoadingDialg gets a listener that was set earlier.
         */
        private OnBackPressedListener mOnBackPressedListener;

        public void setOnBackPressedListener(OnBackPressedListener listener) {
            mOnBackPressedListener = listener;
            if (mLoadingDialog != null) {
                mLoadingDialog.setOnBackPressedListener(listener);
            }
        }

        public SNLoadingDialog getLoadingDialg() {
            if (mLoadingDialog == null) {
                mLoadingDialog = new SNLoadingDialog();
                mLoadingDialog.setOnBackPressedListener(mOnBackPressedListener);
            }
            return mLoadingDialog;
        }

        public void show(FragmentManager fm) {
            SNLoadingDialog dialog = getLoadingDialg();
            // Both checks are needed: isAdded stays false while the add transaction waits, so
            // without mAddPending two quick calls would add the dialog twice.
            if (!dialog.isAdded() && !dialog.mAddPending) {
                dialog.mAddPending = true;
                dialog.showAllowingStateLoss(fm, dialog.getName());
            }
        }

        public void dismiss() {
            if (mLoadingDialog != null && mLoadingDialog.mAddPending) {
                // A pending add is undone by a remove: dismiss does nothing on a dialog that was
                // dismissed before and is not attached again yet.
                mLoadingDialog.mAddPending = false;
                mLoadingDialog.getFragmentManager().beginTransaction().remove(mLoadingDialog).commitAllowingStateLoss();
            } else if (mLoadingDialog != null && mLoadingDialog.isAdded()) {
                // Used once the add has run; a dialog that is neither pending nor added is left
                // alone.
                mLoadingDialog.dismissAllowingStateLoss();
            }
        }
    }
}
