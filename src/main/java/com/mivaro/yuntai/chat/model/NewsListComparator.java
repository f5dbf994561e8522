package com.mivaro.yuntai.chat.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Order of the messages list (消息列表): pinned chats first, then the chat with the newest last
 * message first.
 */
public class NewsListComparator implements Comparator<SessionBean>, Serializable {

    @Override
    public int compare(SessionBean o1, SessionBean o2) {
        if (o1.isTop() != o2.isTop()) {
            return o1.isTop() ? -1 : 1;
        }
        long time1 = o1.getLastMsgTime();
        long time2 = o2.getLastMsgTime();
        return time1 == time2 ? 0 : (time1 > time2 ? -1 : 1);
    }
}
