/*
 * A full overlay that starts GONE and holds one centred ProgressBar; showLoading and hideLoading
 * only switch its visibility.
 */
package com.mivaro.openplatform.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 盖在页面上的加载层：显示时转圈并挡住下面的点击，隐藏后不占位置。
 */
public class FloatLoadingLayout extends FrameLayout {

    public FloatLoadingLayout(Context context) {
        this(context, null);
    }

    public FloatLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches it, so views stacked beneath it get none while it is
        // visible; while GONE it receives no touches.
        return true;
    }
}
