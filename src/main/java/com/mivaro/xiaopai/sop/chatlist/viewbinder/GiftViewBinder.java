/*
 * Renders a "SendYzGift" row as the sender's name plus "送出了" and the gift name, on a rounded
 * background. The text colors are fixed and ignore the room style. The whole row is one clickable
 * range that opens the sender's user card.
 */
package com.mivaro.xiaopai.sop.chatlist.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;
import com.mivaro.cyzt.chatlist.view.ViewHolder;
import com.mivaro.xiaopai.sop.chatlist.msg.bean.GiftBean;
import com.mivaro.xiaopai.sop.chatlist.viewbinder.clickable.UserCardClickableSpan;

import java.util.Map;

public class GiftViewBinder extends TextViewBinder {

    private Context context;

    public GiftViewBinder(Context context) {
        this.context = context;
    }

    @Override
    public String[] getSupportedTypes() {
        return new String[]{
                "SendYzGift",};
    }

    @Override
    public void fillSpans(AndroidSpan span, ChatMsgItem chatMsgItem, ViewHolder viewHolder, TextView bodyText) {
        //处理logic
        Map<String, Object> extras = roomInfo.getExtras();

        // Data that is not a GiftBean gets no background and empty text.
        if (chatMsgItem.data instanceof GiftBean) {
            GiftBean bean = (GiftBean) chatMsgItem.data;

            span.appendColored(bean.uname + "  ", Color.parseColor("#FFEC00"));
            span.appendColored("送出了 " + bean.giftName, Color.parseColor("#FFFFFF"));
            //处理UI
            applyRoundBackground("#80ff5500", bodyText);
            // The range 0..length covers everything appended, because bindView passes a new empty
            // span on each call. For example, "Ann  " + "送出了 Rose" gives the range 0..13.
            int spanLength = span.getBuilder().length();
            span.setClickableSpan(new UserCardClickableSpan(context, bean.uname, bean.uid, extras), 0, spanLength);
        }
    }


}
