/*
 * Base for dialogs pinned to the bottom of the screen. onCreateView prepares the dialog window,
 * inflates getLayoutId and hands the view to initContent. onStart sizes the window from getWidth
 * and getHeight, applies getDimAmount and sets the bottom slide animation.
 */
package com.mivaro.xiaopai.sop.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.xiaopai.sop.R;

/**
 * 底部dialog
 */
public abstract class BottomDialogFragment extends BaseDialogFragment {

    @Override
    protected int getAnimStyle() {
        return R.style.DialogBottomOutAnim;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title feature must be requested before the dialog gets its content, so the window is
        // set up ahead of inflating; the transparent background lets the layout's own shape show.
        Window window=getDialog().getWindow();
        if(window!=null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        View contentView=View.inflate(getActivity(),getLayoutId(),null);
        initContent(contentView);
        return contentView;
    }

    @Override
    protected void initContent(View contentView){

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window=getDialog().getWindow();
        if(window!=null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Values above -3 pass through, which keeps MATCH_PARENT (-1) and WRAP_CONTENT (-2);
            // anything lower becomes WRAP_CONTENT.
            if (getWidth() > -3) {
                layoutParams.width = getWidth();
            } else {
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            if (getHeight() > -3) {
                layoutParams.height = getHeight();
            } else {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            // A negative amount keeps the window's default dim; the attributes are set again below
            // so that this value takes effect.
            if (getDimAmount() >= 0) {
                layoutParams.dimAmount = getDimAmount();
            }

            window.setWindowAnimations(R.style.DialogBottomOutAnim);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

}
