/*
 * Renders system messages as orange text, taken from the item data's string form, on a transparent
 * background.
 */
package com.mivaro.xiaopai.deptstore.chatlist.viewbinder;

import android.graphics.Color;
import android.widget.TextView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;
import com.mivaro.cyzt.chatlist.view.ViewHolder;

public class SystemViewBinder extends TextViewBinder {
    @Override
    public String[] getSupportedTypes() {
        return new String[]{"system"};
    }

    @Override
    public void fillSpan(AndroidSpan span, ChatMsgItem item, ViewHolder holder, TextView textView) {
        span.appendColored(item.data.toString(),Color.parseColor("#FFA500"));
        // A fully transparent fill replaces any background left on a reused row.
        applyRoundBackground("#00000000", textView);
    }
}
