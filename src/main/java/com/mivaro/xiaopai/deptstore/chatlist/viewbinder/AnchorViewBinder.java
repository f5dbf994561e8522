/*
 * Renders a follow notice as the user's clickable name followed by a fixed suffix, on an orange
 * rounded background. Room extras decide the suffix colour and whether the name gets the own-user
 * colour. Tapping the name opens a UserCardClickableSpan built from the user's name, id and
 * extras.
 */
package com.mivaro.xiaopai.deptstore.chatlist.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;
import com.mivaro.cyzt.chatlist.view.ViewHolder;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.UserBean;
import com.mivaro.xiaopai.deptstore.chatlist.viewbinder.clickable.UserCardClickableSpan;

import java.util.Map;

/**
 * 控制显示 关注了主播 的消息
 */
public class AnchorViewBinder extends TextViewBinder {

    private Context context;

    public AnchorViewBinder(Context context){

        this.context = context;
    }

    @Override
    public String[] getSupportedTypes() {
        return new String[]{"Attention"};
    }

    @Override
    public void fillSpan(AndroidSpan span, ChatMsgItem item, ViewHolder holder, TextView textView) {
        // Set before the data check, so a row whose data is not a UserBean still gets this
        // background.
        applyRoundBackground("#80ff5500", textView);

        Map<String, Object> extras = roomInfo.getExtras();
        String style = "STYLE_LIGHT";
        String myUserId = null;
        // String.valueOf turns a missing key into the text "null". A missing STYLE therefore
        // counts as not light, giving white suffix text. A missing MEMBER_CODE yields "null",
        // which passes the empty check below.
        if(extras != null) {
            style = String.valueOf(extras.get("STYLE"));
            myUserId = String.valueOf(extras.get("MEMBER_CODE"));
        }
        Object dataObj = item.data;
        if (dataObj instanceof UserBean) {
            UserBean data = (UserBean) dataObj;
            boolean isSelf = false;
            if (!TextUtils.isEmpty(myUserId)) isSelf = myUserId.equals(data.uid) == true;
            appendSpan(span, data.uname + "  ", getNameColor(item.type, isSelf), new UserCardClickableSpan(context, data.uname, data.uid, extras));

            String postfix = null;
            String type = item.type;
            // Only the Attention type gets a suffix; any other type shows just the name.
            if ("Attention".equals(type)) postfix = "关注了主播";

            if (!TextUtils.isEmpty(postfix)) {
                boolean isLight = "STYLE_LIGHT".equals(style);
                span.appendColored(postfix, isLight ? Color.BLACK : Color.WHITE);
            }
        }
    }
}
