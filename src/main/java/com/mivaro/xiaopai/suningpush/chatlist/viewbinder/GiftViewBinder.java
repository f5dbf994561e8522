/*
 * Renders gift messages as a yellow sender name and white gift text on a translucent orange
 * rounded background. The whole line opens the sender's user card.
 */
package com.mivaro.xiaopai.suningpush.chatlist.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.GiftBean;
import com.mivaro.xiaopai.suningpush.chatlist.viewbinder.clickable.UserCardClickableSpan;

import java.util.Map;

public class GiftViewBinder extends TextViewBinder {

    private Context context;

    public GiftViewBinder(Context context) {
        this.context = context;
    }

    @Override
    public final String[] getSupportedTypes() {
        return new String[]{"SendYzGift"};
    }

    @Override
    public final void bindSpan(AndroidSpan span, ChatMsgItem chatMsgItem, TextView textView) {
        // Extras are only passed on to the user card; style and member code are not read here.
        Map<String, Object> extras = roomInfo.getExtras();

        // Non-GiftBean data leaves the span empty, which bindView turns into blank text with the
        // background unchanged.
        if (chatMsgItem.data instanceof GiftBean) {
            GiftBean giftBean = (GiftBean) chatMsgItem.data;
            span.appendColored(giftBean.uname + "  ", Color.parseColor("#FFEC00"));
            span.appendColored("送出了 " + giftBean.giftName, Color.parseColor("#FFFFFF"));
            applyRoundedBackground("#80ff5500", textView);

            // The clickable span runs from 0 to the full length because the span starts empty for
            // each bind, e.g. "Amy  " plus "送出了 Rose" covers all 13 chars.
            int length = span.getBuilder().length();
            span.setClickableSpan(new UserCardClickableSpan(context, giftBean.uname, giftBean.uid, extras), 0, length);
        }
    }
}
