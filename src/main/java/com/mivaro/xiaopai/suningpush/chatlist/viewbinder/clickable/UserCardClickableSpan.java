/*
 * Clickable span holding the user and room details a tap needs; onClick runs the parent's click
 * handling, then returns early when the member code, login code or room id is empty, or when the
 * member is the logged-in user.
 */
package com.mivaro.xiaopai.suningpush.chatlist.viewbinder.clickable;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.cyzt.chatlist.view.AndroidSpan;

import java.util.Map;

public class UserCardClickableSpan extends AndroidSpan.AndroidClickableSpan {
    private Context context;
    private String userId;
    private String loginUserCode;
    private String memberCode;
    private String roomId;

    public UserCardClickableSpan(Context cxt, String userId, String loginUserCode, Map<String, Object> otherInfo) {
        super(cxt);
        this.context = cxt;
        this.loginUserCode = loginUserCode;
        this.userId = userId;
        if (otherInfo != null) {
            memberCode = String.valueOf(otherInfo.get("MEMBER_CODE"));
            // A missing key still yields the text "null" from String.valueOf, which is not empty;
            // only a null otherInfo leaves both fields null.
            roomId = String.valueOf(otherInfo.get("ROOMID"));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (TextUtils.isEmpty(memberCode) || TextUtils.isEmpty(loginUserCode) || TextUtils.isEmpty(roomId)){
            return;
        }

        // 查询自己的消息，不可点击
        if (!TextUtils.isEmpty(memberCode) && memberCode.equals(loginUserCode)){
            return;
        }

    }
}
