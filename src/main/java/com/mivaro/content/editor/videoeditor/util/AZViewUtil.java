package com.mivaro.content.editor.videoeditor.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * View helpers of the editor.
 */
public class AZViewUtil {

    /**
     * Makes a small view react to touches up to the given number of dp around it (through its
     * parent's touch delegate).
     */
    public static void expandTouchArea(final View view, final int dp) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                int extra = (int) (dp * view.getResources().getDisplayMetrics().density);
                bounds.inset(-extra, -extra);
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
