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

/**
 * Renders user-activity rows for four message types as the user's name, clickable to open a user
 * card, followed by a suffix chosen by type. The room extras give the display style, which sets
 * the suffix color. They also give the member code, which marks the viewer's own row for
 * getTypeColor. The flow matches AnchorViewBinder, with more types mapped to suffixes.
 */
public class UserViewBinder extends TextViewBinder {

    private Context context;

    public UserViewBinder(Context context) {
        this.context = context;
    }

    @Override
    public String[] getSupportedTypes() {
        // Each type listed here needs a case in the switch below, or its row shows only the name.
        return new String[]{
                "JoinChatRoom",
                "Share",
                "214",
                "EnterDetail",};
    }

    @Override
    public void fillSpans(AndroidSpan span, ChatMsgItem chatMsgItem, ViewHolder viewHolder, TextView bodyText) {
        //处理UI
        applyRoundBackground("#80ff5500", bodyText);

        //处理logic
        Map<String, Object> extras = roomInfo.getExtras();
        String mode = "STYLE_LIGHT";
        String selfCode = null;
        if (extras != null) {
            // A missing STYLE key becomes "null", which makes the suffix white. A missing
            // MEMBER_CODE becomes "null", which is not empty.
            mode = String.valueOf(extras.get("STYLE"));
            selfCode = String.valueOf(extras.get("MEMBER_CODE"));
        }

        if (chatMsgItem.data instanceof UserBean) {
            UserBean bean = (UserBean) chatMsgItem.data;
            boolean isSelf = false;
            if (!TextUtils.isEmpty(selfCode) && selfCode.equals(bean.uid)) {
                isSelf = true;
            }
            // None of these types is "CommonText", so the name color is getTypeColor's default
            // whatever isSelf is.
            appendClickableText(span, bean.uname + "  ", getTypeColor(chatMsgItem.type, isSelf),
                    new UserCardClickableSpan(context, bean.uname, bean.uid, extras));

            String suffix = null;
            String type = chatMsgItem.type;
            // For example, type "Share" gives the name followed by "分享了直播", and "214" gives the
            // name followed by "将商品加入购物车".
            switch (type) {
                case "JoinChatRoom":
                    suffix = "进入直播间";
                    break;
                case "Share":
                    suffix = "分享了直播";
                    break;
                case "214":
                    suffix = "将商品加入购物车";
                    break;
                case "EnterDetail":
                    suffix = "正在去购买";
                    break;
            }
            if (!TextUtils.isEmpty(suffix)) {
                int forecolor = Color.WHITE;
                // Only the exact value "STYLE_LIGHT" selects black; every other value, including
                // "null", leaves the suffix white.
                if ("STYLE_LIGHT".equals(mode)) {
                    forecolor = Color.BLACK;
                }
                span.appendColored(suffix, forecolor);
            }
        }
    }


}
