/*
 * Tracks group-message force-delete requests in the same way as the recall helper, with its own
 * static map from the id of the message carried in the packet to the id of the message to delete.
 * sendForceDeletePacket stores that pair and sends the packet. notifyForceDeleteFailure and the
 * listener's onFailed resolve and remove the pair and post a failure
 * YXGroupMsgDeleteAndCancelEvent, while handleForceDeleteSuccess only resolves and removes it.
 * Whichever path removes the entry first wins, so the listener stays silent once a server failure
 * has already been reported.
 */
package com.mivaro.yuntai.groupchat.business.groupchangebiz.groupinfobizhelper;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.body.MsgBody;
import com.mivaro.yuntai.chat.im.listener.MessageOutListener;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.event.YXGroupEventNotifier;
import com.mivaro.yuntai.groupchat.event.YXGroupMsgDeleteAndCancelEvent;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 群消息--强制删除的辅助类
 */
public class GroupMsgForceDeleteHelper {
    /**
     * Null until the first valid put; lookups before that return "" and removals do nothing.
     */
    private static ConcurrentHashMap<String, String> forceDeleteMsgMap;


    /**
     * 将SeqId键值对存入map中
     *
     * @param forceDeleteSeqId 群提示消息SeqId
     * @param seqId            群消息SeqId
     */
    public static void putForceDeleteMapping(String forceDeleteSeqId, String seqId) {
        try {
            // Empty keys or values are dropped, so stored targets are always non-empty and nulls
            // never reach the map.
            if (!TextUtils.isEmpty(forceDeleteSeqId) && !TextUtils.isEmpty(seqId)) {
                if (null == forceDeleteMsgMap) {
                    forceDeleteMsgMap = new ConcurrentHashMap<>();
                }
                forceDeleteMsgMap.put(forceDeleteSeqId, seqId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 强制删除消息失败回调
     */
    public static void notifyForceDeleteFailure(String forceDeleteSeqId, String currentSeqId) {
        // When the key is unknown the event is posted with an empty target id.
        String seqId = getForceDeleteTarget(forceDeleteSeqId);
        removeForceDeleteMapping(forceDeleteSeqId);
        YXGroupEventNotifier notifier = YXGroupEventNotifier.getInstance();
        notifier.notifyEvent(new YXGroupMsgDeleteAndCancelEvent(GroupMsgAction.ACTION_GROUP_MSG_FROCE_DELETE, seqId, false));
    }

    /**
     * 收到强制删除消息，进行本地收到处理
     */
    public static void handleForceDeleteSuccess(Context context, String msgSeqId) {
        // Removing the entry here stops a later onFailed from reporting a failure for a request
        // the server already confirmed.
        String seqId = getForceDeleteTarget(msgSeqId);
        removeForceDeleteMapping(msgSeqId);
    }

    /**
     * 通过强制删除消息id获取群SeqId
     *
     * @param msgSeqId 群提示消息SeqId
     * @return seqId 群消息SeqId
     */
    public static String getForceDeleteTarget(String msgSeqId) {
        String seqId = "";
        try {
            if (!TextUtils.isEmpty(msgSeqId)) {
                // Returns "" when the key is empty, the map does not yet exist, or the key is
                // absent.
                if (forceDeleteMsgMap != null && forceDeleteMsgMap.containsKey(msgSeqId)) {
                    seqId = forceDeleteMsgMap.get(msgSeqId);
                }
            }
        } catch (Exception e) {
        }
        return seqId;
    }

    /**
     * 移除map中的 msgSeqId
     */
    public static void removeForceDeleteMapping(String msgSeqId) {
        try {
            if (!TextUtils.isEmpty(msgSeqId)) {
                if (forceDeleteMsgMap != null && forceDeleteMsgMap.containsKey(msgSeqId)) {
                    forceDeleteMsgMap.remove(msgSeqId);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 发送强制删除消息包
     *
     * @param currentMsg 当前消息体
     * @param deleteMsg  群消息体
     */
    public static void sendForceDeletePacket(final MsgEntity currentMsg, MsgEntity deleteMsg) {

        if (currentMsg == null) {
            YunTaiLog.logDebug("GroupMsgForceDeleteHelp", "_fun#sendForceDeletePacket:currentMsg is null");
            return;
        }
        if (deleteMsg == null) {
            YunTaiLog.logDebug("GroupMsgForceDeleteHelp", "_fun#sendForceDeletePacket:deleteMsg is null");
            return;
        }
        Header header = ChatManager.buildGenerateMsgHeader(currentMsg);
        MsgBody body = ChatManager.buildGenerateMsgBody(currentMsg);
        Packet packet = new Packet(header, body);
        // Stored before the send call so the listener callbacks can find the target even if they
        // run immediately.
        GroupMsgForceDeleteHelper.putForceDeleteMapping(currentMsg.getMsgId(), deleteMsg.getMsgId());
        ChatManager.getInstance().sendGroupPacket(packet, new MessageOutListener(10000L) {
            @Override
            public void onSuccessSync(String s) {

            }

            @Override
            public void onFailed(String s, int i) {
                String splitSeqId = GroupMsgForceDeleteHelper.getForceDeleteTarget(currentMsg.getMsgId());
                // Guards against a second failure event when the entry was already consumed by a
                // success or failure reply.
                if (!TextUtils.isEmpty(splitSeqId)) {
                    GroupMsgForceDeleteHelper.removeForceDeleteMapping(currentMsg.getMsgId());
                    YXGroupMsgDeleteAndCancelEvent event = new YXGroupMsgDeleteAndCancelEvent(GroupMsgAction.ACTION_GROUP_MSG_FROCE_DELETE, splitSeqId, false);
                    event.setError("强制删除消息超时");
                    YXGroupEventNotifier.getInstance().notifyEvent(event);
                }
            }

            @Override
            public void onTimeout(String s) {

            }
        });
    }
}
