/*
 * Clickable text span for a user card: the constructor stores the user code and reads the member
 * code and room id from a room config map. A click runs the parent's handling, then goes on only
 * when all three values are non-empty.
 */
package com.mivaro.xiaopai.sop.chatlist.viewbinder.clickable;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.cyzt.chatlist.view.AndroidSpan;

import java.util.Map;

public class UserCardClickableSpan extends AndroidSpan.AndroidClickableSpan {

    private String member_code;
    private String room_id;
    private String user_code;

    public UserCardClickableSpan(Context context, String content, String userCode, Map<String, Object> roomConfig) {
        super(context);
        this.user_code = userCode;
        // With a null map, the two fields stay null, which makes onClick return early.
        if(roomConfig!=null) {
            // String.valueOf turns a missing key into the text "null", not an empty string.
            member_code = String.valueOf(roomConfig.get("MEMBER_CODE"));
            room_id = String.valueOf(roomConfig.get("ROOMID"));
        }
    }

    @Override
    public void onClick(View widget) {
        super.onClick(widget);
        if (TextUtils.isEmpty(member_code)||TextUtils.isEmpty(user_code)||TextUtils.isEmpty(room_id)||TextUtils.isEmpty(member_code)) return;
        // Clicking currently has no effect, also for the user's own card
        if (member_code.equals(user_code)) {
            //self
        }
    }



}
