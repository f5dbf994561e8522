/*
 * Shows a bottom-anchored confirmation dialog with cancel, close and shoot-again buttons. Callers
 * set listeners and the cancelable flag before showing it. onCreateView wires the buttons: cancel
 * only dismisses, while close and shoot-again dismiss and then call their listeners. onStart
 * attaches the show listener, makes the window background transparent, and stretches the window to
 * screen width at the bottom. Cancel and dismiss events are forwarded to the stored listeners
 * after the base class handles them.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.ui.dialog.SNDialogFragment;

public class SnArCloseDialog extends SNDialogFragment {
    private static final String NAME = "SnArCloseDialog";
    private Button mBtnCancel;
    private Button mBtnClose;
    private Button mBtnShootAgain;
    private View.OnClickListener mCloseListener;
    private View.OnClickListener mShootAgainListener;
    /**
     * Applied only in onCreateView, so setDialogCancelable must be called before the view is
     * created to take effect.
     */
    private boolean mCancelable = true;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnShowListener mOnShowListener;

    private void setBgTranslucent() {
        // Returns without doing anything if no dialog or window exists yet.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(colorDrawable);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The base handling runs first, then the caller's listener, if one is set.
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.az_layout_ar_dialog_record_close, container, false);
        mBtnCancel = (Button) view.findViewById(R.id.btn_ar_record_cancel);
        mBtnClose = (Button) view.findViewById(R.id.btn_ar_record_close);
        mBtnShootAgain = (Button) view.findViewById(R.id.btn_ar_shoot_again);
        setCancelable(mCancelable);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mBtnShootAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener runs after dismissal is
                // already requested. The state-loss variant lets the dismissal go through even
                // after the host's state is saved.
                dismissAllowingStateLoss();
                if (mShootAgainListener != null) {
                    mShootAgainListener.onClick(v);
                }
            }
        });
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mCloseListener != null) {
                    mCloseListener.onClick(v);
                }
            }
        });

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Forwards every dismissal of the dialog, including those started by the buttons and by a
        // cancel, after the base class has handled it.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        // Set before super.onStart(), where DialogFragment shows the dialog, because the dialog
        // takes its show listener when it is shown.
        getDialog().setOnShowListener(mOnShowListener);
        super.onStart();
        // Styling comes after super.onStart(), when the dialog and its window exist. Unlike
        // setBgTranslucent, the lines below assume getDialog() is not null.
        setBgTranslucent();

        Window window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sets full screen width and content height, pinned to the bottom edge. The attributes
        // object is changed in place.
        window.getAttributes().width = dm.widthPixels;
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
    }

    public void setDialogCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        this.mCloseListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void setOnShootAgainListener(View.OnClickListener listener) {
        this.mShootAgainListener = listener;
    }

    /**
     * Only stored here. It reaches the dialog in onStart, so it must be set before the dialog
     * starts.
     */
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        this.mOnShowListener = listener;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
