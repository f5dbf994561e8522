package com.mivaro.yuntai.groupchat.helper;

import android.text.TextUtils;

import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;

/**
 * Checks on group members. Roles: "2" owner (群主), "1" admin (管理员), "0" member.
 */
public class GroupMemberCheckHelper {

    public static boolean isAdminOrOwner(GroupMemberEntity member) {
        return member != null && ("1".equals(member.getGroupMemberRole()) || "2".equals(member.getGroupMemberRole()));
    }

    /** 同一个人: same user id on the same app */
    public static boolean isSameMember(String userId, String appCode, String otherUserId, String otherAppCode) {
        return !TextUtils.isEmpty(userId) && TextUtils.equals(userId, otherUserId) && TextUtils.equals(appCode, otherAppCode);
    }
}
