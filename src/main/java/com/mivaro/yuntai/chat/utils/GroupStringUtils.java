/*
 * Fills the {nickName} and {admin} placeholders in a group notice with names, switching to the
 * second person when the uid is the current user.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;

public class GroupStringUtils {

    /**
     * 将{nickName}、{admin}替换成相应名称
     */
    public static String replaceNickAndAdmin(Context context, String content, String uid, String nickName) {
        // Null or empty content gives an empty string, while a missing context, uid or nickname
        // returns the content untouched.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (context == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(nickName)) {
            return content;
        }

        // When uid is the current user, both placeholders become 您. Otherwise {nickName} takes the
        // given nickname and {admin} becomes 管理员. String.replace substitutes every occurrence.
        boolean isOwnId = !TextUtils.isEmpty(uid) && uid.equals(YXGroupChatDataBaseManager.getCurrentUserId(context));
        if (content.contains("{nickName}")) {
            if (isOwnId) {
                content = content.replace("{nickName}", "您");
            } else {
                content = content.replace("{nickName}", nickName);
            }
        }
        if (content.contains("{admin}")) {
            if (isOwnId) {
                content = content.replace("{admin}", "您");
            } else {
                content = content.replace("{admin}", "管理员");
            }
        }

        return content;
    }

}
