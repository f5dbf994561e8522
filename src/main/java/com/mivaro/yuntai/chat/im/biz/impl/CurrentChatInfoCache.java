/*
 * Keeps one process-wide cache of two chatId-keyed lists of ConversationCreateEntity, one for
 * current chats and one for offline chats. Every public method is synchronized on the single
 * instance, so reads and writes on both lists share one lock. Put methods add an entity only when
 * no entry has the same chatId, remove methods drop the first match, and find methods scan the
 * list in order. resetCurrentChats swaps the current list's contents for a caller's list. Only the
 * current list is ever cleared in bulk.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.text.TextUtils;

import com.mivaro.yuntai.chat.model.ConversationCreateEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Current chat info cache.
 *
 */
public class CurrentChatInfoCache {
    /**
     * Created lazily by getInstance; the private constructor makes it the only instance.
     */
    private static CurrentChatInfoCache instance;
    private List<ConversationCreateEntity> currentChats;
    private List<ConversationCreateEntity> offlineChats;

    private CurrentChatInfoCache() {
        currentChats = new ArrayList<ConversationCreateEntity>();
        offlineChats = new ArrayList<ConversationCreateEntity>();
    }

    /**
     * Synchronized on the class, so two threads calling this for the first time at once still
     * create a single instance.
     */
    public static synchronized CurrentChatInfoCache getInstance() {
        if (instance == null) {
            instance = new CurrentChatInfoCache();
        }
        return instance;
    }

    /**
     * 当再次登录要清空本地保存的当前的chats的信息
     */
    public synchronized void clearCurrentChats() {
        YunTaiLog.logWarning("CurrentChatInfoCache", "clearCurrentChatInfo");
        currentChats.clear();
    }

    /**
     * find current chat
     *
     * @param chatId current chatId.
     * @return current chat, or null if not cached
     */
    public synchronized ConversationCreateEntity findCurrentChat(String chatId) {

        // A null or empty id returns null at once, so an empty id never matches; entries whose own
        // chatId is null are skipped by the scan.
        if (TextUtils.isEmpty(chatId)) {
            return null;
        }
        for (ConversationCreateEntity item : currentChats) {
            if (item.chatId != null && item.chatId.equals(chatId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * find off line chatId
     *
     * @param chatId current chatId.
     * @return off line chatId
     */
    public synchronized String findOfflineChatId(String chatId) {
        YunTaiLog.logWarning("CurrentChatInfoCache", "getOfflineChatId chatId : " + chatId);
        if (TextUtils.isEmpty(chatId)) {
            return null;
        }
        // Returns the same chatId it was given when any offline entry matches it, and null
        // otherwise, so callers get a presence check rather than the stored entity.
        for (ConversationCreateEntity item : offlineChats) {
            if (item.chatId != null && item.chatId.equals(chatId)) {
                YunTaiLog.logWarning("CurrentChatInfoCache", "getOfflineChatId contains chatId : " + chatId);
                return chatId;
            }
        }
        return null;
    }

    /**
     * add current chat if not cached yet.
     *
     * @param conv current chat.
     */
    public synchronized void putCurrentChat(ConversationCreateEntity conv) {
        YunTaiLog.logWarning("CurrentChatInfoCache", "getCurrentChatId putChatInfo : " + conv);
        // An entity with a null or empty chatId is dropped. If an entry with the same chatId
        // already exists the new entity is ignored, so the first one wins: putting A and then B,
        // both with chatId "7", leaves only A.
        if (TextUtils.isEmpty(conv.chatId)) {
            return;
        }

        if (currentChats.size() > 0) {
            boolean contains = false;
            Iterator<ConversationCreateEntity> iter = currentChats
                    .iterator();
            while (iter.hasNext()) {
                ConversationCreateEntity item = iter.next();
                if (item.chatId != null
                        && item.chatId.equals(conv.chatId)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                YunTaiLog.logWarning("CurrentChatInfoCache", "getCurrentChatId putChatInfo1 : " + conv);
                currentChats.add(conv);
            }

        } else {
            currentChats.add(conv);
        }
    }

    /**
     * Same rules as putCurrentChat, applied to offlineChats.
     */
    public synchronized void putOfflineChat(ConversationCreateEntity conv) {
        YunTaiLog.logWarning("CurrentChatInfoCache", "putOfflineChat : " + conv);
        if (TextUtils.isEmpty(conv.chatId)) {
            return;
        }

        if (offlineChats.size() > 0) {
            boolean contains = false;
            Iterator<ConversationCreateEntity> iter = offlineChats
                    .iterator();
            while (iter.hasNext()) {
                ConversationCreateEntity item = iter.next();
                if (item.chatId != null
                        && item.chatId.equals(conv.chatId)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                YunTaiLog.logWarning("CurrentChatInfoCache", "putOfflineChat1 : " + conv);
                offlineChats.add(conv);
            }

        } else {
            offlineChats.add(conv);
        }
    }

    public synchronized void removeCurrentChat(String chatId) {
        YunTaiLog.logWarning("CurrentChatInfoCache", "getCurrentChatId removeChatInfo : " + chatId);
        if (TextUtils.isEmpty(chatId)) {
            return;
        }

        Iterator<ConversationCreateEntity> iter = currentChats
                .iterator();
        while (iter.hasNext()) {
            ConversationCreateEntity item = iter.next();
            // Comparing from the argument side keeps entries with a null chatId from throwing; at
            // most one entry, the first match, is removed.
            if (chatId.equals(item.chatId)) {
                YunTaiLog.logWarning("CurrentChatInfoCache", "getCurrentChatId removeChatInfo11 : " + chatId);
                // Removing through the iterator avoids a ConcurrentModificationException inside
                // the loop.
                iter.remove();
                break;
            }
        }

    }

    public synchronized void removeOfflineChat(String chatId) {
        YunTaiLog.logWarning("CurrentChatInfoCache", "removeOfflineChat : " + chatId);
        if (TextUtils.isEmpty(chatId)) {
            return;
        }

        Iterator<ConversationCreateEntity> iter = offlineChats
                .iterator();
        while (iter.hasNext()) {
            ConversationCreateEntity item = iter.next();
            if (chatId.equals(item.chatId)) {
                YunTaiLog.logWarning("CurrentChatInfoCache", "removeOfflineChat 11 : " + chatId);
                iter.remove();
                break;
            }
        }
    }

    /**
     * 当再次登录要清空本地保存的当前的chats的信息
     *
     * @param listConv list of current chats.
     */
    public synchronized void resetCurrentChats(List<ConversationCreateEntity> listConv) {
        YunTaiLog.logWarning("CurrentChatInfoCache", "getCurrentChatId resetCurrentChatInfo : " + listConv);

        // A null list leaves the cache untouched, while an empty list empties it.
        if (listConv == null) {
            return;
        }
        // The nested synchronized call is re-entrant on the lock already held. addAll copies
        // references without the empty-id or duplicate checks that putCurrentChat applies, so
        // later changes to listConv itself do not reach the cache.
        clearCurrentChats();
        currentChats.addAll(listConv);
    }

}
