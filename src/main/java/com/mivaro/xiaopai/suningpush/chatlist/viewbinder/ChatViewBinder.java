/*
 * Renders ordinary chat messages as a name followed by the message text, both opening the same
 * user card. The row background marks whether the message came from the current member, starts
 * with a fixed prefix, or neither. Text colour follows the room style in extras.
 */
package com.mivaro.xiaopai.suningpush.chatlist.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.ChatBean;
import com.mivaro.xiaopai.suningpush.chatlist.viewbinder.clickable.UserCardClickableSpan;

import java.util.Map;

public class ChatViewBinder extends TextViewBinder {

    private Context context;

    public ChatViewBinder(Context context) {
        this.context = context;
    }

    @Override
    public final String[] getSupportedTypes() {
        return new String[]{"CommonText"};
    }

    @Override
    public final void bindSpan(AndroidSpan span, ChatMsgItem chatMsgItem, TextView textView) {
        String style = "STYLE_LIGHT";
        String memberCode = null;
        Map<String, Object> extras = roomInfo.getExtras();

        if (extras != null) {
            // Missing keys become the string "null", so a missing STYLE selects white message
            // text.
            style = String.valueOf(extras.get("STYLE"));
            memberCode = String.valueOf(extras.get("MEMBER_CODE"));
        }

        // Returning before any background is applied leaves a reused row with its previous
        // background; bindView still clears the text.
        if (chatMsgItem.data == null) {
            return;
        }

        if (chatMsgItem.data instanceof ChatBean) {
            ChatBean chatBean = (ChatBean) chatMsgItem.data;
            boolean sameUserId = !TextUtils.isEmpty(memberCode) && memberCode.equals(chatBean.getUserId());

            // The own-message check wins over the prefix: a member's own message that starts with
            // the prefix still gets the own colour. A null message throws at startsWith, and
            // bindView's catch blanks the row.
            String bgColor = "#4c000000";
            if (sameUserId) {
                bgColor = "#7FEFA92C";
            } else if (chatBean.getMessage().startsWith("求讲解")){
                bgColor = "#7F1285FF";
            }
            applyRoundedBackground(bgColor, textView);

            int messageTextColor = "STYLE_LIGHT".equals(style) ? Color.BLACK : Color.WHITE;
            // Each part gets a clickable span over its own range, so tapping the name or the
            // message opens the same card. For CommonText, resolveNameColor gives yellow for own
            // messages and light blue for others.
            appendSpan(span, chatBean.getUname() + "  ",
                            resolveNameColor(chatMsgItem.type, sameUserId),
                            new UserCardClickableSpan(context, chatBean.getUname(), chatBean.getUserId(), extras))
                    .appendSpan(span, chatBean.getMessage(), messageTextColor,
                            new UserCardClickableSpan(context, chatBean.getUname(), chatBean.getUserId(), extras));
        }
    }
}
