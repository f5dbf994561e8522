/*
 * Orders members so that those whose first pinyin is "#" come after all others, and otherwise by
 * hump pinyin compared ignoring case, which is also how two "#" members are ordered.
 */
package com.mivaro.yuntai.groupchat.groupmanager;

import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;

import java.util.Comparator;

public class PinYinComparator implements Comparator<GroupMemberEntity> {

    @Override
    public int compare(GroupMemberEntity o1, GroupMemberEntity o2) {
        if ("#".equals(o1.getFirstPinYin()) && !"#".equals(o2.getFirstPinYin())) {
            return 1;
        } else if (!"#".equals(o1.getFirstPinYin()) && "#".equals(o2.getFirstPinYin())) {
            return -1;
        }
        return o1.getHumpPinyin().compareToIgnoreCase(o2.getHumpPinyin());
    }
}
