/*
 * Detects the soft keyboard by comparing the window's visible display frame with the display
 * height on each global layout pass. It records the result in keyboardShowing and keyboardHeight,
 * and reports it to an optional listener. Every constructor delegates to the three-argument one,
 * which registers the layout observer. The context must be an Activity, because each pass casts it
 * to reach the window.
 */
package com.mivaro.circle.module.home.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyboardLayout extends FrameLayout {
    private boolean keyboardShowing;//是否显示键盘

    /**
     * Written only when a keyboard is detected, so it keeps the last detected height after the
     * keyboard hides.
     */
    private int keyboardHeight = 0;//键盘高度

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    private KeyboardLayoutListener keyboardListener;

    public KeyboardLayoutListener getKeyboardListener() {
        return keyboardListener;
    }

    public void setKeyboardListener(KeyboardLayoutListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The observer is added once per instance and is never removed here.
        getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
    }

    public interface KeyboardLayoutListener {
        /**
         * 当键盘弹出隐藏的时候会 调用此方法
         *
         * @param isShow         是否显示
         * @param keyboardHeight 键盘高度
         */
        void onKeyboardStateChanged(boolean isShow, int keyboardHeight);
    }


    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        int screenHeight = 0;

        /**
         * Reads the default display height once and caches it in the field. Later calls reuse the
         * cached value.
         */
        private int getScreenHeight() {
            if (screenHeight > 0) {
                return screenHeight;
            }
            screenHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getHeight();
            return screenHeight;
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            int screenHeight = getScreenHeight();
            int heightDifference = screenHeight - r.bottom;
            boolean isKeyboardShowing = false;
            // A gap over a quarter of the display counts as a keyboard. For example, with a 2000
            // px display, a bottom of 1200 gives 800 > 500, so it is showing with height 800. A
            // bottom of 1900 gives 100, so it is not showing.
            if (Math.abs(heightDifference) > screenHeight / 4) {
                isKeyboardShowing = true;
                keyboardHeight = heightDifference;
            }
            keyboardShowing = isKeyboardShowing;
            //callback
            if (keyboardListener != null) {
                // Fires on every layout pass, not only when the state changes, and passes the raw
                // difference even when the keyboard is judged hidden.
                keyboardListener.onKeyboardStateChanged(isKeyboardShowing, heightDifference);
            }
        }
    }
}
