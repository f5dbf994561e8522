/*
 * Renders user activity notices as a clickable user name followed by a tip chosen by message type.
 * Style and member code come from room extras, as in AnchorViewBinder, and each row gets the same
 * translucent orange rounded background.
 */
package com.mivaro.xiaopai.suningpush.chatlist.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.view.AndroidSpan;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.UserBean;
import com.mivaro.xiaopai.suningpush.chatlist.viewbinder.clickable.UserCardClickableSpan;

import java.util.Map;

/**
 * 处理进入直播间、分享、加入购物车和去购买消息
 */
public class UserViewBinder extends TextViewBinder {

    private Context context;

    public UserViewBinder(Context context) {
        this.context = context;
    }

    @Override
    public final String[] getSupportedTypes() {
        // Each type listed here has a matching tip branch below; a listed type without one would
        // show only the name.
        return new String[]{"JoinChatRoom", "Share", "214", "EnterDetail"};
    }

    @Override
    public final void bindSpan(AndroidSpan span, ChatMsgItem item, TextView textView) {
        // The background is applied before the data check, so rows whose data is not a UserBean
        // still get it, though their text is empty.
        applyRoundedBackground("#80ff5500", textView);
        Map<String, Object> extras = roomInfo.getExtras();
        String style = "STYLE_LIGHT";
        String memberCode = null;

        if (extras != null) {
            // A missing key becomes the string "null", so a missing STYLE gives white tips.
            style = String.valueOf(extras.get("STYLE"));
            memberCode = String.valueOf(extras.get("MEMBER_CODE"));
        }

        if (item.data instanceof UserBean) {
            UserBean userBean = (UserBean)item.data;
            // None of these types is CommonText, so resolveNameColor returns yellow whatever
            // sameUserId is.
            boolean sameUserId = !TextUtils.isEmpty(memberCode) && memberCode.equals(userBean.uid);
            String name = userBean.uname + "  ";
            appendSpan(span, name, resolveNameColor(item.type, sameUserId),
                    new UserCardClickableSpan(context, userBean.uname, userBean.uid, extras));
            String type = item.type;
            String tips = null;

            // For example, a JoinChatRoom item from user "A" renders as "A  " followed by the
            // enter-room tip.
            if("JoinChatRoom".equals(type)){
                tips = "进入直播间";
            } else if ("Share".equals(type)) {
                tips = "分享了直播";
            } else if ("214".equals(type)) {
                tips = "将商品加入购物车";
            } else if ("EnterDetail".equals(type)) {
                tips = "正在去购买";
            }

            if (!TextUtils.isEmpty(tips)) {
                // The tip itself is not clickable; only the name opens the user card.
                span.appendColored(tips, "STYLE_LIGHT".equals(style) ? Color.BLACK : Color.WHITE);
            }
        }
    }
}
