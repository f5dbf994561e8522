/*
 * Holds one system Toast built from the application context, so the wrapper does not keep the
 * caller's activity. The instance methods restyle, retext and reshow that same Toast.
 */
package com.mivaro.openplatform.component.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 应用内提示：包装系统 Toast，可改文字、位置后再次显示。
 */
public class YunTaiToast {

    private final Toast toast;

    private YunTaiToast(Context context, String text, int duration) {
        // Any duration other than LENGTH_LONG, including a millisecond count, becomes
        // LENGTH_SHORT.
        toast = Toast.makeText(context.getApplicationContext(), text,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static YunTaiToast makeText(Context context, String text) {
        return new YunTaiToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Here duration is a Toast length flag, unlike the millisecond value that show takes.
     */
    public static YunTaiToast makeText(Context context, String text, int duration) {
        return new YunTaiToast(context, text, duration);
    }

    /** 直接显示一条提示；duration 为毫秒，超过 2 秒按长提示 */
    public static void show(Context context, String text, int duration) {
        // Example: 3000 ms maps to LENGTH_LONG and 2000 ms to LENGTH_SHORT; the constructor then
        // keeps that flag unchanged.
        new YunTaiToast(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** 默认样式：屏幕居中 */
    public void initStyle() {
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void setText(String text) {
        toast.setText(text);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
