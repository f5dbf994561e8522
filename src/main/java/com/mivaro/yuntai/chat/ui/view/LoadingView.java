/*
 * Stacks a spinner above a text line, centred in a vertical layout. Exactly one of the two is
 * visible at a time. The view starts in the loading state, and showLoading and showHint switch
 * between the two states.
 */
package com.mivaro.yuntai.chat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中: a spinner, or instead of it a hint text.
 */
public class LoadingView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView hintView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        hintView = new TextView(context);
        addView(progressBar);
        addView(hintView);
        // Makes the view start with the spinner visible and the hint gone.
        showLoading();
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        hintView.setVisibility(GONE);
    }

    public void showHint(String hint) {
        progressBar.setVisibility(GONE);
        hintView.setText(hint);
        hintView.setVisibility(VISIBLE);
    }
}
