/*
 * Renders user activity notices, such as entering the room, sharing, adding to the cart or going
 * to buy, as a clickable name plus a suffix chosen by type. Each of the four supported types maps
 * to its own suffix. Room extras choose the suffix colour and whether the name gets the own-user
 * colour, and tapping the name opens a user card.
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
 * 控制显示 用户的行为:进入直播间、分享直播、加入购物车、去购买
 */
public class UserViewBinder extends TextViewBinder {

    private Context context;

    public UserViewBinder(Context context) {
        this.context = context;
    }

    @Override
    public String[] getSupportedTypes() {
        return new String[]{"JoinChatRoom", "Share", "214", "EnterDetail"};
    }

    @Override
    public void fillSpan(AndroidSpan span, ChatMsgItem item, ViewHolder holder, TextView textView) {

        // Set before the data check, so a row whose data is not a UserBean still gets this
        // background.
        applyRoundBackground("#80ff5500", textView);

        Map<String, Object> extras = roomInfo.getExtras();
        String style = "STYLE_LIGHT";
        String myUserId = null;
        // String.valueOf turns a missing key into "null": a missing STYLE gives white suffix text,
        // and a missing MEMBER_CODE passes the empty check below.
        if (extras != null) {
            style = String.valueOf(extras.get("STYLE"));
            myUserId = String.valueOf(extras.get("MEMBER_CODE"));
        }
        Object dataObj = item.data;
        if (dataObj instanceof UserBean) {
            UserBean data = (UserBean) dataObj;
            boolean isSelf = false;
            // isSelf changes the colour only for CommonText, so for these types the name colour is
            // the same either way.
            if (!TextUtils.isEmpty(myUserId)) isSelf = myUserId.equals(data.uid) == true;
            appendSpan(span, data.uname + "  ", getNameColor(item.type, isSelf), new UserCardClickableSpan(context, data.uname, data.uid, extras));

            // Each type in getSupportedTypes has a postfix; any other type shows only the name.
            String postfix = null;
            String type = item.type;
            if ("JoinChatRoom".equals(type)) {
                postfix = "进入直播间";
            } else if ("Share".equals(type)) {
                postfix = "分享了直播";
            } else if ("214".equals(type)) {
                postfix = "将商品加入购物车";
            } else if ("EnterDetail".equals(type)){
                postfix = "正在去购买";
            }

            // The light style gives black suffix text, and any other STYLE value gives white.
            if (!TextUtils.isEmpty(postfix)) {
                boolean isLight = "STYLE_LIGHT".equals(style);
                span.appendColored(postfix, isLight ? Color.BLACK : Color.WHITE);
            }
        }
    }
}
