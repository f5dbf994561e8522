/*
 * A ProgressBar that keeps an extra integer target, destPro, written by setDestPro. Drawing and
 * progress handling are the inherited ProgressBar behaviour.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AnimProgressBar extends ProgressBar {

    private int destPro = 0;

    public AnimProgressBar(Context context) {
        super(context);
    }

    public AnimProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the argument as the target without range checks. getProgress is unaffected.
     */
    public void setDestPro(int currentPro) {
        destPro = currentPro;
    }
}
