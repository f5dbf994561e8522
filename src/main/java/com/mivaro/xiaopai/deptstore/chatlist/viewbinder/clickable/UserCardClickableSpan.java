/*
 * A clickable span for a user card that keeps the viewer's user code plus the member code and room
 * id read from a map, and on click runs the parent span's click handling before comparing the
 * member code with the user code.
 */
package com.mivaro.xiaopai.deptstore.chatlist.viewbinder.clickable;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.cyzt.chatlist.view.AndroidSpan;

import java.util.Map;

/**
 * 名片
 */
public class UserCardClickableSpan extends AndroidSpan.AndroidClickableSpan {
    private String userCode;
    private String memberCode;
    private String roomId;

    /**
     * @param userCode 用户身份id
     * @param id       字段：MEMBER_CODE、ROOMID
     */
    public UserCardClickableSpan(Context context, String title, String userCode, Map<String, Object> id) {
        super(context);
        this.userCode = userCode;
        if (id != null) {
            // String.valueOf turns a missing key into the text "null", so TextUtils.isEmpty does
            // not catch it; only a null map leaves these fields null.
            memberCode = String.valueOf(id.get("MEMBER_CODE"));
            roomId = String.valueOf(id.get("ROOMID"));
        }
    }

    @Override
    public void onClick(View widget) {
        super.onClick(widget);
        if (!TextUtils.isEmpty(memberCode) && !TextUtils.isEmpty(userCode)
                && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(memberCode)
                && memberCode.equals(userCode)) {

        }
    }
}
