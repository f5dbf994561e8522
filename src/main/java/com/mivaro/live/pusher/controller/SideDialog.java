/*
 * Base dialog fragment that docks its window to the bottom edge at full width in portrait and to
 * the right edge at full height in landscape, with a transparent background and no dimming. show
 * and dismiss commit with state loss allowed and print, rather than throw, any exception. An
 * optional DismissListener is told when the view is destroyed. Subclasses supply the layout and
 * content through the base class hooks.
 */
package com.mivaro.live.pusher.controller;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selterel.base.androidcomponent.base.BaseDialogFragment;
import com.mivaro.live.pusher.R;

/**
 * 描述：可以高度填满全屏的弹出框
 */

public abstract class SideDialog extends BaseDialogFragment {
    public DismissListener dismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is created, so the SideDialog theme and
        // the no-title style take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SideDialog);
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is notified from onDestroyView, so it hears when the dialog's view goes
        // away rather than only on explicit dismiss calls.
        if (dismissListener != null)
            dismissListener.onDismiss();
    }

    @Override
    public void dismiss() {
        try {
            if (isAdded() && getContext() != null)
                dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        // Window attributes are applied in onStart, when the dialog window exists, and follow the
        // orientation at that moment.
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);//表示软键盘不影响布局
            WindowManager.LayoutParams lp = window.getAttributes();
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                lp.windowAnimations = R.style.BottomOutAnim;
            } else {
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.RIGHT;
                lp.windowAnimations = R.style.RightOutAnim;
            }
            lp.dimAmount = 0;//设置背景区域透明度
            window.setAttributes(lp);

        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(View view) {
        // Tapping outside closes the dialog; the base setup runs only when a dialog window exists.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            super.initView(view);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected boolean isHideNavigateBar() {
        return false;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
