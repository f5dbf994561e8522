/*
 * Shows a small, frameless, centred dialog with a tip message while a template download runs. It
 * also relays show, dismiss, cancel and back events to listeners the caller supplies. The message,
 * the cancelable flag and the listeners are kept in fields and applied when the view is built or
 * the dialog starts, so callers can set them before showLoading. onStart sizes the window to 156
 * by 90 dp and sets the show listener before the dialog appears. It then installs a key listener
 * that consumes every key.
 */
package com.mivaro.content.editor.videoeditor.ui.dialog;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.content.editor.videoeditor.R;

public class TemplateDownDialog extends SNDialogFragment {

    private static final String NAME = "TemplateDownDialog";
    private OnBackPressedListener mOnBackPressedListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private DialogInterface.OnShowListener mOnShowListener;
    /**
     * Defaults to not cancelable; it is applied only in onCreateView, so setDialogCancelable must
     * come before the view is created.
     */
    private boolean mCancelable = false;
    private TextView tvMsg;
    private String tipMsg;

    /**
     * Rounds dp times density to the nearest pixel, for example 90 dp at density 1.5 gives 135.5
     * and so 135; with no context the dp value is returned unscaled.
     */
    public int dp2px(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public boolean isShowLoading() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.az_cpt_music_customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.az_layout_template_font_down_dialog, container, false);
        tvMsg = (TextView)view.findViewById(R.id.tv_msg);
        // Applies a message set before the view existed; an empty message leaves the layout's own
        // text.
        if(tvMsg != null && !TextUtils.isEmpty(tipMsg)){
            tvMsg.setText(tipMsg);
        }
        setCancelable(mCancelable);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        // With no dialog there is no window to size, so only the base start runs.
        if (getDialog() == null) {
            super.onStart();
            return;
        }

        // The window is sized and the show listener set before super.onStart(), where
        // DialogFragment shows its dialog, so it opens at 156 x 90 dp, centered, and calls the
        // listener.
        Window window = getDialog().getWindow();
        WindowManager windowManager = window != null ? window.getWindowManager() : null;
        if (windowManager != null) {
            window.getAttributes().width = (dp2px(getActivity(), 156));
            window.getAttributes().height =(dp2px(getActivity(), 90));
            window.setGravity(Gravity.CENTER);
        }
        getDialog().setOnShowListener(mOnShowListener);

        super.onStart();

        // A first back press calls the listener, and every key returns true. Back therefore never
        // reaches the dialog's own cancel handling, whatever mCancelable holds.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (null != mOnBackPressedListener) {
                        mOnBackPressedListener.onBackPressed();
                    }
                    return true;
                } else {
                    return true;
                }
            }
        });
    }

    @Override
    public String getName() {
        return NAME;
    }

    public void setDialogCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.mOnBackPressedListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.mOnCancelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        this.mOnShowListener = listener;
    }


    /**
     * Updates the text at once when the view exists; otherwise onCreateView applies it later. An
     * empty string never replaces the current text.
     */
    public void setTipMsg(String strTip){
        tipMsg = strTip;
        if(tvMsg != null && !TextUtils.isEmpty(strTip)){
            tvMsg.setText(strTip);
        }
    }

    /**
     * With no manager nothing is shown; the fragment tag is the name "TemplateDownDialog".
     */
    public void showLoading(FragmentManager fm) {
        if (fm == null) {
            return;
        }

        showAllowingStateLoss(fm, getName());
    }

    public interface OnBackPressedListener {
        public void onBackPressed();
    }
}
