/*
 * Renders a "system" row as the item data's toString in one fixed color, with a background from
 * applyRoundBackground. No part of the row is clickable.
 */
package com.mivaro.xiaopai.sop.chatlist.viewbinder;

import android.graphics.Color;
import android.widget.TextView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;
import com.mivaro.cyzt.chatlist.view.ViewHolder;

public class SystemViewBinder extends TextViewBinder {

    @Override
    public String[] getSupportedTypes() {
        return new String[]{
                "system",};
    }

    @Override
    public void fillSpans(AndroidSpan span, ChatMsgItem chatMsgItem, ViewHolder viewHolder, TextView bodyText) {

        // Null data throws NullPointerException, which bindView catches before clearing the text.
        span.appendColored(chatMsgItem.data.toString(), Color.parseColor("#FFA500"));
        //处理UI
        applyRoundBackground("#00000000", bodyText);
    }

}
