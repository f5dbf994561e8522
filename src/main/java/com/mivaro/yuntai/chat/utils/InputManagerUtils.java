/*
 * Infers soft keyboard visibility from changes in the bottom edge of a bound view's visible window
 * frame. bindView registers a global layout listener that calls checkKeyboardState on every layout
 * pass. That method compares the new bottom with the last one and updates the visibility flag and
 * the listeners. The flag is static and shared by all instances, so whichever instance changed it
 * last decides what isKeyboardVisible reports.
 */
package com.mivaro.yuntai.chat.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的显示/关闭
 */
public class InputManagerUtils {
    private View rootView;
    private static boolean keyboardVisible;
    /**
     * Bottom edge seen at the previous layout pass; 0 means no measurement has been taken yet.
     */
    private int lastBottom;

    private IInputMethodListener inputMethodListener;
    private IInputToogleListener toggleListener;

    public interface IInputMethodListener {
        public void hide();
    }

    public interface IInputToogleListener {
        public void toogle(boolean isShowing);
    }

    /**
     * Returns 0 when no view is bound or the frame query throws.
     */
    private int getVisibleBottom() {
        try {
            if (rootView != null) {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                return rect.bottom;
            }
        } catch (Throwable e) {
            // 获取失败时按0处理
        }
        return 0;
    }


    public static boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    private void checkKeyboardState() {
        int bottom = getVisibleBottom();
        if (bottom != lastBottom) {
            // The first measurement only records a baseline. After that, a larger bottom means the
            // keyboard closed, for example 1100 to 1920, which clears the flag and calls hide(). A
            // smaller one, such as 1920 to 1100, sets the flag. The toggle listener, if set, hears
            // both changes.
            if (lastBottom != 000) {
                if (bottom > lastBottom) {
                    keyboardVisible = false;
                    if (inputMethodListener != null) {
                        inputMethodListener.hide();
                    }
                } else {
                    keyboardVisible = true;
                }
                if (toggleListener != null) {
                    toggleListener.toogle(keyboardVisible);
                }
            }
            lastBottom = bottom;
        }
    }


    /**
     * 绑定根布局并监听其布局变化
     */
    public void bindView(final View view) {
        // A null view is ignored. Binding resets the flag to false but keeps lastBottom from any
        // earlier binding.
        if (view != null) {
            rootView = view;
            keyboardVisible = false;
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            checkKeyboardState();
                        }
                    });
            rootView.getLayoutParams();
        }
    }

    public void setInputMethodListener(IInputMethodListener inputMethodListener) {
        this.inputMethodListener = inputMethodListener;
    }

    public void clearInputMethodListener() {
        this.inputMethodListener = null;
    }

}
