/*
 * Renders follow notices in the chat list as the follower's name, which opens a user card when
 * tapped, followed by a fixed tip. Room extras supply the style, which picks the tip colour, and
 * the member code, which feeds the name colour. Every row gets a translucent orange rounded
 * background.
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

public class AnchorViewBinder extends TextViewBinder {

    private Context context;

    public AnchorViewBinder(Context context) {
        this.context = context;
    }

    @Override
    public final String[] getSupportedTypes() {
        return new String[]{"Attention"};
    }

    @Override
    public final void bindSpan(AndroidSpan span, ChatMsgItem item, TextView textView) {
        applyRoundedBackground("#80ff5500", textView);
        // roomInfo is dereferenced here without a null check, so it must be set before binding.
        Map<String, Object> extras = roomInfo.getExtras();
        String style = "STYLE_LIGHT";
        String memberCode = null;

        if (extras != null) {
            // String.valueOf turns a missing key into the string "null", so a missing STYLE draws
            // the tip in white, and a missing MEMBER_CODE becomes the non-empty string "null".
            style = String.valueOf(extras.get("STYLE"));
            memberCode = String.valueOf(extras.get("MEMBER_CODE"));
        }

        if (item.data instanceof UserBean) {
            UserBean userBean = (UserBean)item.data;
            // For this type resolveNameColor ignores sameUserId and returns yellow.
            boolean sameUserId = !TextUtils.isEmpty(memberCode) && memberCode.equals(userBean.uid);
            // Two spaces separate the clickable name from the tip text.
            String name = userBean.uname + "  ";
            appendSpan(span, name, resolveNameColor(item.type, sameUserId),
                    new UserCardClickableSpan(context, userBean.uname, userBean.uid, extras));

            String type = item.type;
            String tips = null;

            // Items whose type is not Attention get only the name, with no tip.
            if("Attention".equals(type)){
                tips = "关注了主播";
            }
            if (!TextUtils.isEmpty(tips)) {
                span.appendColored(tips, "STYLE_LIGHT".equals(style) ? Color.BLACK : Color.WHITE);
            }
        }
    }
}
