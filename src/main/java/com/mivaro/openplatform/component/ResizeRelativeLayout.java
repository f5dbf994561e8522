package com.mivaro.openplatform.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that tells its listener when the soft keyboard shows (the layout shrinks: state
 * 1) or hides (it grows again: state 0).
 */
public class ResizeRelativeLayout extends RelativeLayout {

    public static final int KEYBOARD_HIDE = 0;
    public static final int KEYBOARD_SHOW = 1;

    public interface KeyBordStateListener {
        void onStateChange(int state);
    }

    private KeyBordStateListener keyBordStateListener;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBordStateListener(KeyBordStateListener listener) {
        this.keyBordStateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyBordStateListener == null || oldh == 0 || h == oldh) {
            return;
        }
        final int state = h < oldh ? KEYBOARD_SHOW : KEYBOARD_HIDE;
        // Reported after this layout pass, so the listener may change visibilities.
        post(new Runnable() {
            @Override
            public void run() {
                if (keyBordStateListener != null) {
                    keyBordStateListener.onStateChange(state);
                }
            }
        });
    }
}
