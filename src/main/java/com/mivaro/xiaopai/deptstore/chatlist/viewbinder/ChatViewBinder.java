/*
 * Renders an ordinary chat line as a clickable user name followed by the message text. The
 * background depends on who sent the message and how it begins. Both runs open the same user card
 * when tapped, and the STYLE extra sets the message colour.
 */
package com.mivaro.xiaopai.deptstore.chatlist.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;
import com.mivaro.cyzt.chatlist.view.ViewHolder;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.ChatBean;
import com.mivaro.xiaopai.deptstore.chatlist.viewbinder.clickable.UserCardClickableSpan;

import java.util.Map;

/**
 * 控制显示 普通的聊天文本
 */
public class ChatViewBinder extends TextViewBinder {

    private Context context;

    public ChatViewBinder(Context context){

        this.context = context;
    }

    @Override
    public String[] getSupportedTypes() {
        return new String[]{"CommonText"};
    }

    @Override
    public void fillSpan(AndroidSpan span, ChatMsgItem item, ViewHolder holder, TextView textView) {

        Map<String, Object> extras = roomInfo.getExtras();
        String style = "STYLE_LIGHT";
        String myUserId = null;
        // A missing STYLE becomes "null" and so counts as not light; a missing MEMBER_CODE becomes
        // "null" and passes the empty check.
        if(extras != null) {
            style = String.valueOf(extras.get("STYLE"));
            myUserId = String.valueOf(extras.get("MEMBER_CODE"));
        }

        Object dataObj = item.data;
        if (dataObj != null && dataObj instanceof ChatBean) {
            ChatBean data = (ChatBean) dataObj;

            boolean isSelf = false;
            if (!TextUtils.isEmpty(myUserId)) isSelf = myUserId.equals(data.getUserId()) == true;
            String background;
            // The user's own messages take priority over the 求讲解 prefix check, so the current
            // user's own request still gets the own-message background.
            if (isSelf) {
                background = "#7FEFA92C";
            }else if (data.getMessage().startsWith("求讲解")){
                background = "#7F1285FF";
            }else {
                background = "#4c000000";
            }

            // Applied only for ChatBean data; any other data leaves the view's existing background
            // as it was.
            applyRoundBackground(background, textView);
            boolean isLight = "STYLE_LIGHT".equals(style);
            int msgColor = isLight ? Color.BLACK : Color.WHITE;
            appendSpan(span, data.getUname() + "  ", getNameColor(item.type, isSelf), new UserCardClickableSpan(context,data.getUname(),data.getUserId(),extras));
            // The message run starts where the name run ends: a name run of "Amy  " covers 0 to 5,
            // and the message begins at 5, with its own identical user card span.
            appendSpan(span, data.getMessage(), msgColor,new UserCardClickableSpan(context,data.getUname(),data.getUserId(),extras));
        }
    }
}
