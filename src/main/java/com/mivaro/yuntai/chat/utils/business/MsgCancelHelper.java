/*
 * Tracks message withdrawals in two static stores: a map from the id of a sent withdrawal message
 * to the id of the message it withdraws, and a list of withdrawn ids still waiting to be applied.
 * sendCancelPacket records each pair before sending. Its failure callback, or a later
 * cancelMessageById, then looks the pair up and removes it, so each pair is consumed at most once.
 * Applying a withdrawal rewrites the stored message type through DBManager and raises a
 * MsgCancelEvent with a success flag. The pending-list methods are synchronized on the class,
 * while the map relies on ConcurrentHashMap.
 */
package com.mivaro.yuntai.chat.utils.business;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.body.MsgBody;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.MsgCancelEvent;
import com.mivaro.yuntai.chat.im.listener.MessageOutListener;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class MsgCancelHelper {
    // 标记撤回且待加入列表中的msgId
    private static ArrayList<String> pendingCancelIds;
    // 记录发送撤回消息的id和被撤回的消息id
    private static ConcurrentHashMap<String, String> cancelMsgMap;

    /**
     * 记录撤回消息hash
     *
     * @param msgId:     消息id
     * @param cancelMsg: 被撤回消息id
     */
    public static void recordCancelMsgId(String msgId, String cancelMsg) {
        try {
            // An empty id on either side records nothing, so a later lookup for that withdrawal
            // returns an empty result.
            if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(cancelMsg)) {
                return;
            }
            if (cancelMsgMap == null) {
                cancelMsgMap = new ConcurrentHashMap<>();
            }
            // A second record for the same sending id replaces the earlier target.
            cancelMsgMap.put(msgId, cancelMsg);
        } catch (Exception e) {
        }
    }

    /**
     * 添加未加入撤回列表的 消息id
     *
     * @param msgId 消息id
     */
    public static synchronized void addPendingCancel(String msgId) {
        if (!TextUtils.isEmpty(msgId)) {
            if (pendingCancelIds == null) {
                pendingCancelIds = new ArrayList<>();
            }
            // Duplicates are kept, and removePendingCancel drops only one occurrence per call.
            pendingCancelIds.add(msgId);
        }
    }

    /**
     * 通知外部消息撤回失败
     *
     * @param msgId    消息id
     * @param errorMsg 失败原因
     */
    public static void notifyMsgCancelled(String msgId, String errorMsg) {
        // The same msgId is both the map key cleared here and the id carried by the failure event.
        // Clearing first means a later onFailed for that key finds no mapping and raises no second
        // event.
        removeCancelMapping(msgId);
        //清除撤回映射后发通知
        MsgCancelEvent event = new MsgCancelEvent(MsgAction.ACTION_CANCEL_MESSAGE, msgId, false);
        event.setError(errorMsg);
        EventNotifier.getInstance().notifyEvent(event);
    }

    /**
     * 发送撤回消息类型的包
     *
     * @param currentMsg 发送的撤回消息
     * @param cancelMsg  被撤回的消息
     */
    public static void sendCancelPacket(MsgEntity currentMsg, final MsgEntity cancelMsg) {
        if (currentMsg == null) {
            YunTaiLog.logDebug("MsgCancelHelper", "_fun#sendCancelPacket:currentMsg is null");
            return;
        }
        if (cancelMsg == null) {
            YunTaiLog.logDebug("MsgCancelHelper", "_fun#sendCancelPacket:cancelMsg is null");
            return;
        }
        // Header and body are built from the withdrawal message itself; cancelMsg contributes only
        // its id, which goes into the map.
        Header h = ChatManager.buildGenerateMsgHeader(currentMsg);
        MsgBody b = ChatManager.buildGenerateMsgBody(currentMsg);
        // 记录发送的撤回消息msgId和撤回的消息msgId，
        // 以便在消息发送失败的时候找出被撤回消息做相关处理
        recordCancelMsgId(currentMsg.getMsgId(), cancelMsg.getMsgId());
        // The listener is created with 10000. Only onFailed acts, while the timeout and success
        // callbacks leave the mapping in place for cancelMessageById to clear.
        ChatManager.getInstance().sendPacket(new Packet(h, b),
                new MessageOutListener(10000) {
                    @Override
                    public void onTimeout(String s) {
                    }

                    @Override
                    public void onFailed(String s, int i) {
                        // 获取被撤回消息 id
                        String cancelId = getCancelMsgId(currentMsg.getMsgId());
                        // 判断 避免重复触发事件
                        if (!TextUtils.isEmpty(cancelId)) {
                            // Removing before notifying means a repeated failure callback, or a
                            // later cancelMessageById, gets an empty id for this sender.
                            removeCancelMapping(currentMsg.getMsgId());
                            MsgCancelEvent event = new MsgCancelEvent(MsgAction.ACTION_CANCEL_MESSAGE, cancelId, false);
                            event.setError("发送撤回消息超时");
                            EventNotifier.getInstance().notifyEvent(event);
                        }
                    }

                    @Override
                    public void onSuccessSync(String s) {

                    }
                });
    }

    /**
     * Resolves the withdrawn id from the sending id recorded by sendCancelPacket; when no mapping
     * exists, the empty lookup result is passed on unchanged.
     */
    public static void cancelMessageById(Context context, String cancelMsgId) {
        String msgId = getCancelMsgId(cancelMsgId);
        cancelMessageIfAllowed(context, cancelMsgId, msgId);
    }

    /**
     * 撤回消息
     *
     * @param context         上下文
     * @param sendCancelMsgId 发送的撤回消息id
     * @param canceledMsgId   被撤回消息id
     */
    public static void cancelMessageIfAllowed(Context context, String sendCancelMsgId, String canceledMsgId) {
        //清除撤回映射
        removeCancelMapping(sendCancelMsgId);
        MsgEntity msg = DBManager.queryMessageById(context, canceledMsgId);
        String type = "";
        // When no row is found the type stays empty, which fails both checks below, so the message
        // is still marked as withdrawn.
        if (msg != null) {
            type = msg.getMsgType();
        }
        // Types 229 and 5003 are the two values markMessageCancelled writes. Skipping them means a
        // repeated withdrawal neither rewrites the row nor raises another event.
        if (!"229".equals(type) && !"5003".equals(type)) {
            YunTaiLog.logError("MsgCancelHelper", "hqhTest: cancelMsgId=" + canceledMsgId);
            markMessageCancelled(context, canceledMsgId, type);
        }
    }

    /**
     * 将被撤回消息在DB更改标记
     *
     * @param context 上下文
     * @param msgId   被撤回消息id
     * @param msgType 被撤回消息类型
     */
    public static void markMessageCancelled(Context context, String msgId, String msgType) {
        // 5003 is written only when the withdrawEdit switch is on and the original type is 100;
        // every other case, including an empty type, gets 229. Example: a type 100 message with
        // the switch off becomes 229.
        if (YxSwitchManager.isSwitchOpen(context, "withdrawEdit") && "100".equals(msgType)) {
            DBManager.updateMessageType(context, "5003", msgId);
        } else {
            DBManager.updateMessageType(context, "229", msgId);
        }
        // The event carries true and the withdrawn id, and is sent once the type update has
        // returned.
        EventNotifier.getInstance().notifyEvent(new MsgCancelEvent(MsgAction.ACTION_CANCEL_MESSAGE, msgId, true));
    }

    /**
     * 获取被撤回的消息
     *
     * @param msgId 消息id
     * @return 被撤回消息id
     */
    public static String getCancelMsgId(String msgId) {
        String cancelId = "";
        try {
            // Yields an empty string when the id is empty, the map does not exist yet, or the key
            // is absent; the lookup leaves the entry in place.
            if (!TextUtils.isEmpty(msgId) && cancelMsgMap != null && cancelMsgMap.containsKey(msgId)) {
                cancelId = cancelMsgMap.get(msgId);
            }
        } catch (Exception e) {
        }
        return cancelId;
    }

    /**
     * 获取等待撤回列表
     *
     * @return 等待撤回列表
     */
    public synchronized static ArrayList getPendingCancelIds() {
        // Creates the list on first call and returns the field itself rather than a copy, so
        // changes made through it affect later pending checks.
        if (pendingCancelIds == null) {
            pendingCancelIds = new ArrayList<>();
        }
        return pendingCancelIds;
    }

    /**
     * 是否含有被撤回消息id
     *
     * @param deletedMsgId 消息id
     * @return 是否含有
     */
    public static boolean hasCancelMapping(String deletedMsgId) {
        try {
            if (!TextUtils.isEmpty(deletedMsgId) && cancelMsgMap != null) {
                // The lookup is by key, so it matches ids of sent withdrawal messages, not the ids
                // being withdrawn.
                return cancelMsgMap.containsKey(deletedMsgId);
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * 是否是等待撤回消息
     *
     * @param msgId 消息id
     * @return 是否是等待撤回消息
     */
    public synchronized static boolean isPendingCancel(String msgId) {
        if (!TextUtils.isEmpty(msgId) && pendingCancelIds != null) {
            return pendingCancelIds.contains(msgId);
        }

        return false;
    }

    /**
     * 移除被撤回消息映射关系
     *
     * @param deletedMsgId 消息id
     */
    public static void removeCancelMapping(String deletedMsgId) {
        try {
            // Empty or unknown ids are ignored, so repeated calls have no further effect.
            if (!TextUtils.isEmpty(deletedMsgId) && cancelMsgMap != null && cancelMsgMap.containsKey(deletedMsgId)) {
                cancelMsgMap.remove(deletedMsgId);
            }
        } catch (Exception e) {

        }
    }

    public synchronized static void removePendingCancel(String msgId) {
        if (!TextUtils.isEmpty(msgId) && pendingCancelIds != null) {
            try {
                // Only the first matching entry is removed, so an id added twice stays pending
                // once.
                if (pendingCancelIds.contains(msgId)) {
                    Iterator<String> ids = pendingCancelIds.iterator();
                    while (ids.hasNext()) {
                        String next = ids.next();
                        if (msgId.equals(next)) {
                            ids.remove();
                            return;
                        }
                    }
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * 重试等待撤回列表的消息
     *
     * @param context 上下文
     */
    public synchronized static void retryPendingCancels(Context context) {
        // Each pending id is checked against the database. A row with a non-withdrawn type is
        // marked and dropped, a row already typed 229 or 5003 stays in the list, and an id with no
        // row is dropped without marking.
        if (pendingCancelIds == null || pendingCancelIds.isEmpty()) {
            return;
        }
        // An exception ends the loop, leaving the entries not yet visited in the list for the next
        // retry.
        try {
            Iterator<String> ids = pendingCancelIds.iterator();
            while (ids.hasNext()) {
                String next = ids.next();
                MsgEntity msg = DBManager.queryMessageById(context, next);
                if (msg != null) {
                    String msgType = msg.getMsgType();
                    // 已是撤回类型的消息留在列表中
                    if ("229".equals(msgType) || "5003".equals(msgType)) {
                        continue;
                    }
                    markMessageCancelled(context, next, msg.getMsgType());
                }
                // Reached both after marking and when no row was found.
                ids.remove();
            }
        } catch (Exception e) {

        }
    }

}
