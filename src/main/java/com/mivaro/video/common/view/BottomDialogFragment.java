/*
 * Dialog fragment pinned to the bottom of the screen, with full width and height by default and a
 * bottom slide animation. It repeats the parent's window setup in onCreateView and onStart but
 * forces Gravity.BOTTOM and the DialogBottomOutAnim style. Because of this, overriding getGravity
 * or getWindowAnimStyle in a subclass does not change the final window.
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

import com.mivaro.video.common.R;

public abstract class BottomDialogFragment extends BaseDialogFragment {

    @Override
    protected int getWindowAnimStyle() {
        return R.style.DialogBottomOutAnim;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // The parent onStart has already applied the window attributes once; the steps below apply
        // them again with the bottom-specific values.
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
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
            // Gravity is set directly rather than from getGravity(), so it is bottom in every
            // subclass.
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);

            if (getDimAmount() >= 0) {
                attributes.dimAmount = getDimAmount();
            }

            // The animation style is likewise fixed here instead of read from
            // getWindowAnimStyle().
            window.setWindowAnimations(R.style.DialogBottomOutAnim);
            window.setAttributes(attributes);
        }
    }

    @Override
    protected float getDimAmount() {
        return -1;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Left empty without calling super, so subclasses that need to bind views must override it.
     */
    @Override
    protected void initView(View view) {

    }
}
