package com.mivaro.yuntai.groupchat.helper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Per group, the versions of the messages that GroupMessageUtils sets apart (subBiz 10000 from
 * other members); the conversation's unread count leaves them out. Each version counts once.
 */
public class MsgUnreadHelper {
    private static final MsgUnreadHelper INSTANCE = new MsgUnreadHelper();
    private final Map<String, Set<Long>> unreadVersions = new HashMap<String, Set<Long>>();

    public static MsgUnreadHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void addUnreadVersion(String groupId, long msgVersion) {
        Set<Long> versions = unreadVersions.get(groupId);
        if (versions == null) {
            versions = new HashSet<Long>();
            unreadVersions.put(groupId, versions);
        }
        versions.add(msgVersion);
    }

    public synchronized int getCount(String groupId) {
        Set<Long> versions = unreadVersions.get(groupId);
        return versions == null ? 0 : versions.size();
    }

    public synchronized void clear(String groupId) {
        unreadVersions.remove(groupId);
    }
}
