/*
 * Orders conversations for a list with pinned ones first, then by newest message time. For each
 * side it uses the time of the last message entity when one is present, and otherwise that
 * conversation's own last message time.
 */
package com.mivaro.yuntai.chat.model;

import com.mivaro.yuntai.chat.group.model.ConversationEntity;

import java.io.Serializable;
import java.util.Comparator;

public class ConversationEntityComparator implements Comparator<ConversationEntity>, Serializable {


    @Override
    public int compare(ConversationEntity o1, ConversationEntity o2) {
        int result = 0;
        if (o1.getLastMsgEntity() != null && o2.getLastMsgEntity() != null) {
            result = getCompareResult(o1.getLastMsgEntity().getMsgTime(), o2.getLastMsgEntity().getMsgTime());
        } else if (o1.getLastMsgEntity() == null && o2.getLastMsgEntity() != null) {
            result = getCompareResult(o1.getLastMsgTime(), o2.getLastMsgEntity().getMsgTime());
        } else if (o1.getLastMsgEntity() != null && o2.getLastMsgEntity() == null) {
            result = getCompareResult(o1.getLastMsgEntity().getMsgTime(), o2.getLastMsgTime());
        } else {
            result = getCompareResult(o1.getLastMsgTime(), o2.getLastMsgTime());
        }

        // Pin status overrides the time comparison. If exactly one side has isTop equal to 1, that
        // side goes first. If both or neither are pinned, the time order stands.
        if (1 == o1.getIsTop() && 1 != o2.getIsTop()) {
            result = -1;
        } else if (1 != o1.getIsTop() && 1 == o2.getIsTop()) {
            result = 1;
        }
        return result;
    }

    /**
     * Returns -1 when time1 is later. For example, 200 against 100 gives -1, so the newer
     * conversation sorts first. It compares the values instead of subtracting them, so a large gap
     * cannot overflow into the wrong sign.
     */
    private int getCompareResult(long time1, long time2) {
        if (time1 == time2) {
            return 0;
        } else if (time1 > time2) {
            return -1;
        } else {
            return 1;
        }
    }
}
