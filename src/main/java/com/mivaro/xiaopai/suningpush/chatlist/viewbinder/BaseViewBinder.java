/*
 * Shared drawing helpers for chat row binders. They paint a rounded background, pick a name colour
 * by message type, and append coloured, clickable text to a span.
 */
package com.mivaro.xiaopai.suningpush.chatlist.viewbinder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.selterel.utils.android.ScreenUtil;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;
import com.mivaro.cyzt.chatlist.viewbinder.base.ChatItemViewBinder;

public abstract class BaseViewBinder extends ChatItemViewBinder {
    protected static void applyRoundedBackground(String color, View view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        // A 12 dp corner radius, converted to pixels for the current screen.
        drawable.setCornerRadius(ScreenUtil.getInstance().dpToPx(12.0F));
        // The colour string is parsed as #AARRGGBB, so its first pair sets alpha for the
        // translucent backgrounds; an invalid string throws IllegalArgumentException.
        drawable.setColor(Color.parseColor(color));
        view.setBackground(drawable);
    }

    public static int resolveNameColor(String type, boolean sameUserId) {
        // type must not be null, because switching on a null String throws NullPointerException.
        switch (type) {
            // Only CommonText distinguishes the member's own messages; every other type gets the
            // own-message yellow.
            case "CommonText":
                if (sameUserId) {
                    return Color.parseColor("#FFEC00");
                } else {
                    return Color.parseColor("#92F5FF");
                }
            default:
                return Color.parseColor("#FFEC00");
        }
    }

    /**
     * 追加一段带颜色且可点击的文字
     */
    protected final BaseViewBinder appendSpan(AndroidSpan span, String name, int color, AndroidSpan.AndroidClickableSpan clickableSpan) {
        // The clickable range is measured before appending: with 10 chars already present and name
        // "Tom  " (5 chars), it covers 10 to 15.
        int start = span.getBuilder().length();
        int end = start + name.length();
        span.appendColored(name, color).setClickableSpan(clickableSpan, start, end);
        // Returns this so calls can be chained, as ChatViewBinder does.
        return this;
    }
}
