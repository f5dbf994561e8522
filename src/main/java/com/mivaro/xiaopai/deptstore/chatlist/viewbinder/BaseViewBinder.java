/*
 * Shared helpers for chat row binders: appending a clickable coloured run to a span, choosing the
 * text size from the room's FONT extra, painting a rounded solid background, and choosing a name
 * colour per message type. Subclasses call these from their span-filling code, reading roomInfo
 * inherited from ChatItemViewBinder.
 */
package com.mivaro.xiaopai.deptstore.chatlist.viewbinder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.selterel.utils.android.ScreenUtil;
import com.mivaro.cyzt.chatlist.model.ChatRoomInfo;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;
import com.mivaro.cyzt.chatlist.viewbinder.base.ChatItemViewBinder;

import java.util.Map;

public abstract class BaseViewBinder extends ChatItemViewBinder {
    /**
     * 追加带颜色的文本,并给这段文本设置点击事件
     */
    protected BaseViewBinder appendSpan(AndroidSpan span, String prefix, int prefixColor, AndroidSpan.AndroidClickableSpan clickableSpan) {
        // Records the current end before appending, so the click range covers only the new text;
        // an existing length of 5 and the prefix "Bob  " give the range 5 to 10.
        int nameLen = span.getBuilder().length();
        int prefixLen = prefix.length();
        span.appendColored(prefix, prefixColor);
        span.setClickableSpan(clickableSpan, nameLen, nameLen + prefixLen);
        return this;
    }

    protected int getTextSize() {
        ChatRoomInfo info = this.roomInfo;
        Map<String, Object> extras = info != null ? info.getExtras() : null;
        // Size 14 applies when there is no room info or no extras.
        int size = 14;
        if (extras != null) {
            String font = extras.containsKey("FONT") ? String.valueOf(extras.get("FONT")) : "FONT_MEDIUM";
            switch (font) {
                case "FONT_SMALL":
                    size = 12;
                    break;
                // Unknown FONT values, and a missing FONT key, fall through to the medium size.
                default:
                case "FONT_MEDIUM":
                    size = 14;
                    break;
                case "FONT_LARGE":
                    size = 16;
                    break;
            }
        }
        return size;
    }

    protected void applyRoundBackground(String color, View textView) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Converts the 12 dp radius to pixels for the current screen density.
        drawable.setCornerRadius(ScreenUtil.getInstance().dpToPx(12.0F));
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
        // anything it cannot parse.
        drawable.setColor(Color.parseColor(color));
        textView.setBackground(drawable);
    }

    public int getNameColor(String type, boolean myself) {
        switch (type) {
            case "CommonText":
                // Only CommonText sets the current user apart; every other type uses the same
                // colour as the user's own chat name.
                return myself ? Color.parseColor("#FFEC00") : Color.parseColor("#92F5FF");
            default:
                return Color.parseColor("#FFEC00");
        }
    }
}
