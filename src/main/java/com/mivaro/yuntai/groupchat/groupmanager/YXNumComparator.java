/*
 * Orders members by numeric role, higher first: roles "2" and "0" give 0 - 2 = -2, so the "2"
 * member sorts ahead, and a non-numeric role makes parseInt throw.
 */
package com.mivaro.yuntai.groupchat.groupmanager;

import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;

import java.util.Comparator;

public class YXNumComparator implements Comparator<GroupMemberEntity> {

    @Override
    public int compare(GroupMemberEntity o1, GroupMemberEntity o2) {
        if (o1.getGroupMemberRole() == o2.getGroupMemberRole()) {
            return 0;
        }else {
            return Integer.parseInt(o2.getGroupMemberRole())- Integer.parseInt(o1.getGroupMemberRole());
        }
    }
}
