/*
 * Tracks outgoing group-message recall requests and resolves their outcome. sendCancelPacket
 * records a static mapping from the id of the message carried in the packet to the id of the
 * targeted message, then sends the packet. The result later arrives through notifyCancelFailure,
 * handleCancelSuccess or the send listener's onFailed. Each of these looks up the target, removes
 * the entry and posts a YXGroupMsgDeleteAndCancelEvent. The map is the only shared state, so
 * putCancelMapping must run before any lookup, and whichever path removes the entry first is the
 * one that reports.
 */
package com.mivaro.yuntai.groupchat.business.groupchangebiz.groupinfobizhelper;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.body.MsgBody;
import com.mivaro.yuntai.chat.im.listener.MessageOutListener;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;
import com.mivaro.yuntai.groupchat.event.YXGroupEventNotifier;
import com.mivaro.yuntai.groupchat.event.YXGroupMsgDeleteAndCancelEvent;
import com.mivaro.yuntai.groupchat.grouputils.GroupMessageUtils;

import java.util.concurrent.ConcurrentHashMap;

public class GroupMsgCancelHelper {
    /**
     * Created lazily on the first valid put, so until then every lookup yields "" and every
     * removal does nothing. Values are never empty because putCancelMapping filters them.
     */
    private static ConcurrentHashMap<String, String> cancelMsgMap;


    /**
     * 将SeqId键值对存入map中
     *
     * @param msgCancelSeqId 群提示消息SeqId
     * @param seqId          群消息SeqId
     */
    public static void putCancelMapping(String msgCancelSeqId, String seqId) {
        try {
            // Pairs with an empty key or value are ignored, which also keeps nulls out of the
            // ConcurrentHashMap, since it rejects null keys and values.
            if (!TextUtils.isEmpty(msgCancelSeqId) && !TextUtils.isEmpty(seqId)) {
                if (null == cancelMsgMap) {
                    cancelMsgMap = new ConcurrentHashMap<>();
                }
                cancelMsgMap.put(msgCancelSeqId, seqId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 消息撤回失败回调
     */
    public static void notifyCancelFailure(String msgCancelSeqId, String currentSeqId) {
        // The pending entry is dropped before notifying, so a later lookup by the same key finds
        // nothing. The event carries the target message id with the failure flag set.
        String seqId = getCancelTarget(msgCancelSeqId);
        removeCancelMapping(msgCancelSeqId);
        YXGroupEventNotifier notifier = YXGroupEventNotifier.getInstance();
        notifier.notifyEvent(new YXGroupMsgDeleteAndCancelEvent(GroupMsgAction.ACTION_GROUP_MSG_CANCEL, seqId, false));
    }

    /**
     * 消息撤回成功后的本地处理
     */
    public static void handleCancelSuccess(Context context, String msgCancelSeqId) {
        // Without a stored entry seqId is "", and the database update and query below run with
        // that empty id.
        String seqId = getCancelTarget(msgCancelSeqId);
        removeCancelMapping(msgCancelSeqId);
        // The type is written before the entity is read back, so recallMessage and the
        // conversation update work from the row after the change.
        YXGroupChatDataBaseManager.updateGroupMsgType(context, seqId, "10009");
        MsgEntity entity = YXGroupChatDataBaseManager.queryGroupMsgEntity(context, seqId);
        GroupMessageUtils.recallMessage(context, entity, "10009");
        YXGroupChatMsgHelper.notifyConversationUpdateById(entity.getGroupId(), "1");
        YXGroupEventNotifier notifier = YXGroupEventNotifier.getInstance();
        notifier.notifyEvent(new YXGroupMsgDeleteAndCancelEvent(GroupMsgAction.ACTION_GROUP_MSG_CANCEL, seqId, true));

    }

    /**
     * 通过撤回群消息提示消息SeqId获取群消息SeqId
     *
     * @param msgSeqId 群提示消息SeqId
     * @return seqId 群消息SeqId
     */
    public static String getCancelTarget(String msgSeqId) {
        String seqId = "";
        try {
            if (!TextUtils.isEmpty(msgSeqId)) {
                // Returns "" for an empty key, before any mapping exists, or when the key was
                // never stored or was already removed.
                if (cancelMsgMap != null && cancelMsgMap.containsKey(msgSeqId)) {
                    seqId = cancelMsgMap.get(msgSeqId);
                }
            }
        } catch (Exception e) {
        }
        return seqId;
    }

    /**
     * 移除map中的 msgSeqId
     */
    public static void removeCancelMapping(String msgSeqId) {
        try {
            if (!TextUtils.isEmpty(msgSeqId)) {
                if (cancelMsgMap != null && cancelMsgMap.containsKey(msgSeqId)) {
                    cancelMsgMap.remove(msgSeqId);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * 发送撤回消息包
     *
     * @param currentMsg 当前消息体
     * @param cancelMsg  群提示消息体
     */
    public static void sendCancelPacket(final MsgEntity currentMsg, MsgEntity cancelMsg) {
        if (currentMsg == null) {
            YunTaiLog.logDebug("GroupMsgCancelHelper", "_fun#sendCancelPacket:currentMsg is null");
            return;
        }
        if (cancelMsg == null) {
            YunTaiLog.logDebug("GroupMsgCancelHelper", "_fun#sendCancelPacket:cancelMsg is null");
            return;
        }
        // Header and body are both built from currentMsg; cancelMsg contributes only its id to the
        // mapping.
        Header header = ChatManager.buildGenerateMsgHeader(currentMsg);
        MsgBody body = ChatManager.buildGenerateMsgBody(currentMsg);
        Packet packet = new Packet(header, body);
        // The mapping is stored before sending so that a failure or server reply arriving at once
        // can already resolve the target.
        GroupMsgCancelHelper.putCancelMapping(currentMsg.getMsgId(), cancelMsg.getMsgId());
        ChatManager.getInstance().sendGroupPacket(packet, new MessageOutListener(10000L) {
            @Override
            public void onSuccessSync(String s) {

            }

            @Override
            public void onFailed(String s, int i) {
                String splitSeqId = GroupMsgCancelHelper.getCancelTarget(currentMsg.getMsgId());
                // An empty result means another path already consumed the entry, so only one
                // failure event is posted per request.
                if (!TextUtils.isEmpty(splitSeqId)) {
                    GroupMsgCancelHelper.removeCancelMapping(currentMsg.getMsgId());
                    YXGroupMsgDeleteAndCancelEvent event = new YXGroupMsgDeleteAndCancelEvent(GroupMsgAction.ACTION_GROUP_MSG_CANCEL, splitSeqId, false);
                    event.setError("消息撤回失败，请检查您的网络连接");
                    YXGroupEventNotifier.getInstance().notifyEvent(event);

                }
            }

            @Override
            public void onTimeout(String s) {

            }
        });
    }

}
