/*
 * Renders system messages as orange text taken from the item's data, on a fully transparent
 * rounded background.
 */
package com.mivaro.xiaopai.suningpush.chatlist.viewbinder;

import android.graphics.Color;
import android.widget.TextView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;

/**
 * 系统消息
 */
public class SystemViewBinder extends TextViewBinder {

    @Override
    public final String[] getSupportedTypes() {
        return new String[]{"system"};
    }

    @Override
    public final void bindSpan(AndroidSpan span, ChatMsgItem item, TextView textView) {
        // item.data must be non-null; null throws here and bindView then clears the row text.
        span.appendColored(item.data.toString(), Color.parseColor("#FFA500"));
        applyRoundedBackground("#00000000", textView);
    }
}
