/*
 * One shared set of group ids guards against repeat requests. Only markRequested, remove and
 * resetAll change the set, so a marked group stays blocked until one of the last two runs. Every
 * method is synchronized, so threads can share the single instance.
 */
package com.mivaro.yuntai.groupchat.helper;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a group's request from going out again while one is under way.
 */
public class NotRepeatRequestHelper {
    private static final NotRepeatRequestHelper INSTANCE = new NotRepeatRequestHelper();
    private final Set<String> requested = new HashSet<String>();

    public static NotRepeatRequestHelper getInstance() {
        return INSTANCE;
    }

    public synchronized boolean canRequest(String groupId) {
        return !requested.contains(groupId);
    }

    public synchronized void markRequested(String groupId) {
        requested.add(groupId);
    }

    public synchronized void remove(String groupId) {
        requested.remove(groupId);
    }

    public synchronized void resetAll() {
        requested.clear();
    }
}
