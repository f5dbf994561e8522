/*
 * Renders a gift notice as a yellow name followed by white gift text. The whole line opens the
 * sender's user card when tapped.
 */
package com.mivaro.xiaopai.deptstore.chatlist.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;
import com.mivaro.cyzt.chatlist.view.ViewHolder;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.GiftBean;
import com.mivaro.xiaopai.deptstore.chatlist.viewbinder.clickable.UserCardClickableSpan;

import java.util.Map;

/**
 * 控制显示 用户送出了什么礼物
 */
public class GiftViewBinder extends TextViewBinder {

    private Context context;

    public GiftViewBinder(Context context){

        this.context = context;
    }

    @Override
    public String[] getSupportedTypes() {
        return new String[]{"SendYzGift"};
    }

    @Override
    public void fillSpan(AndroidSpan span, ChatMsgItem item, ViewHolder holder, TextView textView) {
        Map<String, Object> extras = roomInfo.getExtras();
        Object dataObj = item.data;
        // For data that is not a GiftBean the span stays empty, so bindView leaves the view's
        // existing text in place.
        if (dataObj instanceof GiftBean) {
            GiftBean data = (GiftBean) dataObj;

            /**
             * 其中uname会变色~
             *
             */
            span.appendColored(data.uname + "  ", Color.parseColor("#FFEC00"));
            span.appendColored("送出了 " + data.giftName, Color.parseColor("#FFFFFF"));
            // Only GiftBean data gets the background.
            applyRoundBackground("#80ff5500",textView);

            // The click range covers the full text: uname "Bo" and gift "Rose" give 4 + 8 = 12
            // characters, so the range is 0 to 12; starting at 0 works because each bind begins
            // with a fresh span.
            int len = span.getBuilder().length();
            span.setClickableSpan(new UserCardClickableSpan(context, data.uname, data.uid, extras),0,len);
        }
    }
}
