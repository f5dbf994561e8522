/*
 * Base dialog fragment that strips the dialog window's title and background, inflates the subclass
 * layout itself, and sizes and positions the window on every onStart from overridable hooks.
 * onCreateView prepares the window before inflating getLayout() and passing the view to initView.
 * onStart then reads getDialogWidth, getDialogHeight, getGravity, getDimAmount and
 * getWindowAnimStyle, which subclasses override to change size, placement, dimming and animation.
 */
package com.mivaro.video.common.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialogFragment extends com.selterel.base.androidcomponent.base.BaseDialogFragment {
    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before any content is inflated, since Android rejects
        // requestFeature once content has been added.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        View view = View.inflate(getActivity(), getLayout(), null);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Values above -3 pass through, covering MATCH_PARENT (-1), WRAP_CONTENT (-2) and
            // pixel sizes; anything lower falls back to WRAP_CONTENT.
            if (getDialogWidth() > -3) {
                attributes.width = getDialogWidth();
            } else {
                attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            if (getDialogHeight() > -3) {
                attributes.height = getDialogHeight();
            } else {
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            // A negative gravity keeps the window's existing gravity.
            if (getGravity() >= 0) {
                attributes.gravity = getGravity();
            }

            window.setAttributes(attributes);

            // The default of -1 skips this, keeping the dim amount from the window's theme.
            if (getDimAmount() >= 0) {
                attributes.dimAmount = getDimAmount();
            }

            window.setWindowAnimations(getWindowAnimStyle());
            window.setAttributes(attributes);
        }
    }

    protected int getWindowAnimStyle() {
        return 0;
    }

    protected float getDimAmount() {
        return -1;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getDialogHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected abstract int getLayout();
}
