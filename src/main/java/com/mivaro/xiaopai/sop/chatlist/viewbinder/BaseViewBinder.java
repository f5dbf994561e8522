/*
 * Shared helpers for the chat-row binders: appending clickable colored text, choosing a font size
 * from the room extras, painting a rounded background and picking a name color by message type.
 * Subclasses call these from fillSpans. TextViewBinder.bindView calls getFontSize after the spans
 * are built. The roomInfo field read here comes from ChatItemViewBinder.
 */
package com.mivaro.xiaopai.sop.chatlist.viewbinder;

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
     * start is read before appending, so the clickable range covers exactly txt. For example, if
     * the builder holds 4 chars and txt is "Ann  " (5 chars), the range is [4, 9). Returns this so
     * calls can be chained.
     */
    protected BaseViewBinder appendClickableText(AndroidSpan span, String txt, int color, AndroidSpan.AndroidClickableSpan clickableSpan) {
        int start = span.getBuilder().length();
        int end = start + txt.length();
        span.appendColored(txt, color);
        span.setClickableSpan(clickableSpan, start, end);
        return this;
    }

    /**
     * 获取字体大小
     *
     * @return 字体大小
     */
    protected int getFontSize() {
        ChatRoomInfo info = roomInfo;
        Map<String, Object> extras = info != null ? info.getExtras() : null;
        // 14 is kept when there is no roomInfo, no extras, no FONT key or an unrecognised value.
        // For example, "FONT_LARGE" gives 16 and "FONT_HUGE" gives 14. String.valueOf turns a null
        // value into "null", so the switch never receives null.
        int textSize = 14;
        if (extras != null) {
            String fontSize = "FONT_MEDIUM";
            if (extras.containsKey("FONT")) {
                fontSize = String.valueOf(extras.get("FONT"));
            }
            switch (fontSize) {
                case "FONT_LARGE":
                    textSize = 16;
                    break;
                case "FONT_MEDIUM":
                    textSize = 14;
                    break;
                case "FONT_SMALL":
                    textSize = 12;
                    break;
            }
        }
        return textSize;
    }

    protected void applyRoundBackground(String color, View bodyText) {
        // A new drawable is built on each call, so rows never share one. Color.parseColor throws
        // IllegalArgumentException on a malformed string, and bindView catches it.
        GradientDrawable background = new GradientDrawable();
        //shape：矩形
        background.setShape(GradientDrawable.RECTANGLE);
        //gradientType：线性渐变
        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        //一次性设置四个圆角
        background.setCornerRadius(ScreenUtil.getInstance().dpToPx(12.f));
        background.setColor(Color.parseColor(color));
        bodyText.setBackground(background);
    }

    /**
     * 字体表色
     *
     * @param type     类型
     * @param isMyself 自己
     * @return 字体颜色
     */
    public int getTypeColor(String type, boolean isMyself) {
        // Only "CommonText" depends on isMyself. For example, ("CommonText", false) gives #92F5FF,
        // while ("CommonText", true) and any other type give #FFEC00.
        switch (type) {
            case "CommonText":
                return isMyself ? Color.parseColor("#FFEC00") : Color.parseColor("#92F5FF");
            default:
                return Color.parseColor("#FFEC00");
        }
    }
}
