/*
 * Renders a "CommonText" chat message as the sender's name followed by the message body; both
 * parts are clickable and open the same user card. The row background depends on the message: the
 * viewer's own message first, then a message starting with "求讲解", otherwise a default. The style
 * and member code come from the room extras. The body text is black in light style and white
 * otherwise.
 */
package com.mivaro.xiaopai.sop.chatlist.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;
import com.mivaro.cyzt.chatlist.view.ViewHolder;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.ChatBean;
import com.mivaro.xiaopai.sop.chatlist.viewbinder.clickable.UserCardClickableSpan;

import java.util.Map;

public class ChatViewBinder extends TextViewBinder {

    private Context context;

    public ChatViewBinder(Context context) {
        this.context = context;
    }

    @Override
    public String[] getSupportedTypes() {
        return new String[]{
                "CommonText",};
    }

    @Override
    public void fillSpans(AndroidSpan span, ChatMsgItem chatMsgItem, ViewHolder viewHolder, TextView bodyText) {
        //处理logic
        Map<String, Object> extras = roomInfo.getExtras();
        // The default applies only when extras is null. Extras without a STYLE key give "null",
        // which makes the body text white.
        String mode = "STYLE_LIGHT";
        String selfCode = null;
        if (extras != null) {
            mode = String.valueOf(extras.get("STYLE"));
            selfCode = String.valueOf(extras.get("MEMBER_CODE"));
        }

        // The background and text are set only for ChatBean data. Anything else leaves the span
        // empty, and bindView then clears the text.
        if (chatMsgItem.data != null && (chatMsgItem.data instanceof ChatBean)) {
            ChatBean bean = (ChatBean) chatMsgItem.data;
            boolean isSelf = false;
            if (!TextUtils.isEmpty(selfCode) && selfCode.equals(bean.getUserId())) {
                isSelf = true;
            }
            //处理UI
            String color = "#4c000000";
            // Own messages take priority, so the viewer's own "求讲解" message still gets the
            // own-message color.
            if (isSelf) {
                //自己
                color = "#7FEFA92C";
            } else if (bean.getMessage().startsWith("求讲解")) {
                //求讲解的留言
                color = "#7F1285FF";
            }
            applyRoundBackground(color, bodyText);

            int textColor = Color.WHITE;
            if ("STYLE_LIGHT".equals(mode)) {
                textColor = Color.BLACK;
            }

            // The name color comes from getTypeColor: #FFEC00 for the viewer's own messages and
            // #92F5FF for others.
            appendClickableText(span, bean.getUname() + "  ", getTypeColor(chatMsgItem.type, isSelf),
                    new UserCardClickableSpan(context, bean.getUname(), bean.getUserId(), extras));
            // The body is a separate clickable range with its own span instance. It points to the
            // same user as the name.
            appendClickableText(span, bean.getMessage(), textColor, new UserCardClickableSpan(context, bean.getUname(), bean.getUserId(), extras));


        }
    }


}
