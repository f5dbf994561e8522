package com.mivaro.xiaopai.sop.view;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog of the live screens: a borderless window with the layout of getLayoutId, sized, placed,
 * dimmed and animated in onStart from the getters below. Subclasses look up their views in
 * bindViews.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutId();

    /** Window animation style; 0 keeps the default. */
    protected int getAnimStyle() {
        return 0;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    /** Width in pixels, or MATCH_PARENT / WRAP_CONTENT. */
    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** Height in pixels, or MATCH_PARENT / WRAP_CONTENT. */
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** Dim behind the dialog; a negative value keeps the window's own. */
    protected float getDimAmount() {
        return -1f;
    }

    protected void bindViews(View view) {
    }

    /** Set-up of the content view, for dialogs that inflate it themselves. */
    protected void initContent(View contentView) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getWidth();
        params.height = getHeight();
        params.gravity = getGravity();
        if (getDimAmount() >= 0) {
            params.dimAmount = getDimAmount();
        }
        window.setAttributes(params);
        if (getAnimStyle() != 0) {
            window.setWindowAnimations(getAnimStyle());
        }
    }
}
