/*
 * Renders an "Attention" chat row as the user's name, clickable to open a user card, followed by a
 * fixed suffix. The room extras supply the display style and the current member's code. The member
 * code marks the row as the viewer's own, and that flag is passed to getTypeColor.
 * TextViewBinder.bindView calls fillSpans with a new empty span, then sets the text and font size.
 */
package com.mivaro.xiaopai.sop.chatlist.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;
import com.mivaro.cyzt.chatlist.view.ViewHolder;
import com.mivaro.xiaopai.sop.chatlist.msg.bean.UserBean;
import com.mivaro.xiaopai.sop.chatlist.viewbinder.clickable.UserCardClickableSpan;

import java.util.Map;

public class AnchorViewBinder extends TextViewBinder {

    private Context context;

    public AnchorViewBinder(Context context) {
        this.context = context;
    }

    @Override
    public String[] getSupportedTypes() {
        return new String[]{
                "Attention",};
    }

    /**
     * The background is set before the data check. Data that is not a UserBean still gets the
     * background, but the span stays empty, so bindView clears the text.
     */
    @Override
    public void fillSpans(AndroidSpan span, ChatMsgItem chatMsgItem, ViewHolder viewHolder, TextView bodyText) {
        //处理UI
        applyRoundBackground("#80ff5500", bodyText);

        //处理logic
        Map<String, Object> extras = roomInfo.getExtras();
        String mode = "STYLE_LIGHT";
        String selfCode = null;
        // String.valueOf turns a missing key into the string "null". A missing STYLE therefore
        // gives white suffix text, and a missing MEMBER_CODE gives a non-empty selfCode that
        // matches only a uid equal to "null".
        if (extras != null) {
            mode = String.valueOf(extras.get("STYLE"));
            selfCode = String.valueOf(extras.get("MEMBER_CODE"));
        }

        if (chatMsgItem.data instanceof UserBean) {
            UserBean bean = (UserBean) chatMsgItem.data;
            boolean isSelf = false;
            if (!TextUtils.isEmpty(selfCode) && selfCode.equals(bean.uid)) {
                isSelf = true;
            }
            // "Attention" is not "CommonText", so getTypeColor returns its default color whatever
            // isSelf is.
            appendClickableText(span, bean.uname + "  ", getTypeColor(chatMsgItem.type, isSelf),
                    new UserCardClickableSpan(context, bean.uname, bean.uid, extras));

            String suffix = null;
            String type = chatMsgItem.type;
            switch (type) {
                case "Attention":

                    suffix = "关注了主播";
                    break;

            }
            // An unmapped type leaves suffix null, so only the name is shown.
            if (!TextUtils.isEmpty(suffix)) {
                int forecolor = Color.WHITE;
                if ("STYLE_LIGHT".equals(mode)) {
                    forecolor = Color.BLACK;
                }
                span.appendColored(suffix, forecolor);
            }
        }
    }


}
