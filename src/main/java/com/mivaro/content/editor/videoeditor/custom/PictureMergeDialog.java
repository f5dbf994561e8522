/*
 * Shows a frameless loading dialog with a fixed layout and passes its show, dismiss, cancel and
 * back-key events to listeners the caller sets beforehand. The setters only store values, and the
 * fragment lifecycle reads them later: cancelability in onCreateView, the show and key listeners
 * in onStart, and dismiss and cancel through the overridden callbacks. Callers therefore configure
 * the dialog first and then call showLoading with a fragment manager.
 */
package com.mivaro.content.editor.videoeditor.custom;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.ui.dialog.SNDialogFragment;
import com.mivaro.content.editor.videoeditor.ui.dialog.SNLoadingDialog;

public class PictureMergeDialog extends SNDialogFragment {

    /**
     * Read only in onCreateView, so setDialogCancelable has an effect only when called before the
     * view is created; the dialog is not cancelable by default.
     */
    private boolean mCancelable = false;

    private DialogInterface.OnShowListener mOnShowListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private SNLoadingDialog.OnBackPressedListener mOnBackPressedListener;

    private static final String NAME = "SnArUploadingDialog";

    /**
     * Runs the fragment's own cancel handling first, then hands the same dialog to the caller's
     * listener if one is set.
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.az_cpt_ar_customdialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Inflated without attaching to the container; the inflated view is returned as the
        // dialog's content.
        final View v = inflater.inflate(R.layout.az_layout_video_picture_merge_loading, container, false);
        setCancelable(mCancelable);
        return v;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        // Listeners are attached in onStart because getDialog() is available by then. The show
        // listener is set before super.onStart(), where DialogFragment shows the dialog, because
        // the dialog takes it when it is shown.
        getDialog().setOnShowListener(mOnShowListener);
        super.onStart();
        // Returning true for every key consumes all key events, so the back key never dismisses or
        // cancels the dialog; back presses reach the caller only through the back listener.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialog, final int keyCode,
                    final KeyEvent event) {
                // Only the first ACTION_DOWN of a press counts, so key repeats and the ACTION_UP
                // of the same press do not call the listener again.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event
                        .getAction() == KeyEvent.ACTION_DOWN) {
                    if (mOnBackPressedListener != null) {
                        mOnBackPressedListener.onBackPressed();
                    }
                }
                //禁止返回键
                return true;
            }
        });
    }

    /**
     * Sets whether the dialog can be cancelled at all; the value is applied when the view is
     * created.
     */
    public void setDialogCancelable(boolean isCanceledOnTouchOutside) {
        this.mCancelable = isCanceledOnTouchOutside;
    }

    public void setOnBackPressedListener(
            final SNLoadingDialog.OnBackPressedListener onBackPressedListener) {
        mOnBackPressedListener = onBackPressedListener;
    }

    public void setOnCancelListener(final DialogInterface.OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    public void setOnDismissListener(
            final DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void setOnShowListener(final DialogInterface.OnShowListener onShowListener) {
        mOnShowListener = onShowListener;
    }

    /**
     * A null manager is ignored silently; otherwise the dialog is shown through
     * showAllowingStateLoss, with getName() passed alongside the manager.
     */
    public void showLoading(final FragmentManager fm) {
        if (fm == null) {
            return;
        }
        showAllowingStateLoss(fm, getName());
    }

    @Override
    public String getName() {
        return NAME;
    }

}
