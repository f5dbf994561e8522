/*
 * Applies the results of a group-change pull. When the return code is 10000, each returned entry
 * is handled by its type: recall (10009), forced delete (10008) or new group notice (10003).
 * Handling updates the local database and fires group events. After the list, the msgSeq of its
 * last entry is saved as the user's group message version and reported to the server in a 0404
 * packet. Entries of other types are skipped but still set that version if they come last.
 */
package com.mivaro.yuntai.groupchat.business.groupchangebiz;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.business.BaseYXGroupBusiness;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;
import com.mivaro.yuntai.groupchat.business.bizhelper.YXGroupChatPullGroupChangeBody;
import com.mivaro.yuntai.groupchat.event.YXGroupEventNotifier;
import com.mivaro.yuntai.groupchat.event.YXGroupMsgDeleteAndCancelEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupNewNoticeEvent;
import com.mivaro.yuntai.groupchat.grouputils.GroupMessageUtils;
import com.mivaro.yuntai.groupchat.grouputils.RuntimeUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 拉取群变化服务
 */

public class YXGroupChatGroupChangeBusiness extends BaseYXGroupBusiness {
    private static final String TAG = "YXGroupChatGroupChangeBusiness";

    public YXGroupChatGroupChangeBusiness(Context context) {
        super(context);
    }

    /**
     * Entries are handled in list order, and the message ID comes from the JSON in the msgCentent
     * field, not from the map. Any exception, such as content that is not valid JSON, is logged
     * and ends the whole pass, so later entries and the version save are skipped.
     */
    private void processMsgList(List<Map<String, ?>> msgList) {
        try {
            for (Map<String, ?> msg : msgList) {
                String msgType = (String) msg.get("msgType");
                String msgContent = (String) msg.get("msgCentent");
                JSONObject jsonObject = new JSONObject(msgContent);
                String msgId = jsonObject.optString("msgID");
                String groupId = (String) msg.get("groupId");
                // Recall marks the stored message as 10009 before reading it back, so the entity
                // passed on already carries the new type. The conversation is then refreshed and a
                // cancel event is posted.
                if ("10009".equals(msgType)) {
                    YXGroupChatDataBaseManager.updateGroupMsgType(context, msgId, "10009");
                    MsgEntity msgEntity = YXGroupChatDataBaseManager.queryGroupMsgEntity(context, msgId);

                    GroupMessageUtils.recallMessage(context, msgEntity, "10009");
                    YXGroupChatMsgHelper.notifyConversationUpdateById(groupId, "1");
                    //撤销通知事件
                    YXGroupEventNotifier.getInstance().notifyEvent(new YXGroupMsgDeleteAndCancelEvent(GroupMsgAction.ACTION_GROUP_MSG_CANCEL, msgId, true));
                } else if ("10008".equals(msgType)) {
                    YXGroupChatDataBaseManager.updateGroupMsgType(context, msgId, "10008");
                    MsgEntity msgEntity = YXGroupChatDataBaseManager.queryGroupMsgEntity(context, msgId);
                    if (msgEntity != null) {
                        // A received message in a group whose delete flag is "0" is not kept: its
                        // content is blanked and its row removed. A sent message, or any other
                        // flag, keeps the row with forced-delete placeholder text.
                        String flag = YXGroupChatDataBaseManager.queryGroupDeleteFlag(context, groupId);
                        if (msgEntity.isReceiveMsg() && "0".equals(flag)) {//接收消息，且不保留消息记录
                            msgEntity.setMsgContent("");
                            YXGroupChatDataBaseManager.deleteGroupMessageByMsgId(context, msgId);
                        } else {//保留消息记录
                            msgEntity.setMsgContent("已被强制删除");
                        }
                        // The conversation's last-message preview uses the content set just above,
                        // either empty or the placeholder, so this call must follow that branch.
                        YXGroupChatDataBaseManager.updatePointConversationLastMsgStatusByMsgId(context, msgEntity.getMsgContent(), msgEntity.getMsgId(), msgEntity.getNickName(), "10008");
                    }
                    YXGroupChatMsgHelper.notifyConversationUpdateById(groupId, "1");
                    //强制删除事件
                    YXGroupEventNotifier.getInstance().notifyEvent(new YXGroupMsgDeleteAndCancelEvent(GroupMsgAction.ACTION_GROUP_MSG_FROCE_DELETE, msgId, true));
                } else if ("10003".equals(msgType)) {
                    //收到新的群公告：保存到数据库并发通知
                    YunTaiLog.logInfo(TAG, "有新公告：" + msgContent);
                    // A notice is stored only when the content and group ID are non-empty and the
                    // content is under 5000 characters. A 5000-character notice is dropped with no
                    // event. State 0 is written with each stored notice.
                    if (!TextUtils.isEmpty(msgContent) && !TextUtils.isEmpty(groupId) && msgContent.length() < 5000) {
                        YXGroupChatDataBaseManager.updateGroupNotice(context, groupId, msgContent);
                        YXGroupChatDataBaseManager.updateGroupNoticeState(context, groupId, 0);
                        YXGroupEventNotifier.getInstance().notifyEvent(new YXGroupNewNoticeEvent(GroupMsgAction.ACTION_GROUP_NEW_NOTICE, groupId));
                    }
                }
            }
            // Only the last entry's msgSeq is used: for entries with seqs 5, 6 and 7, the saved
            // and uploaded version is "7".
            if (msgList != null && msgList.get(msgList.size() - 1) != null) {
                String msgSeq = (String) msgList.get(msgList.size() - 1).get("msgSeq");
                YXGroupChatMsgHelper.setUserGroupMsgVersion(context, msgSeq);
                uploadGroupVersion(msgSeq);
            }
        } catch (Exception e) {
            YunTaiLog.logError(TAG, e.getMessage());
        }
    }

    /**
     * Only retCode 10000 is acted on, so any other code leaves the stored version unchanged. The
     * list is passed on only when it is non-empty, so an empty pull does not touch the version
     * either.
     */
    private void handlePullResponse(Map<String, ?> map) {
        Object retCode = getBodyValue(map, "retCode");
        if ("10000".equals(retCode)) {
            double minGroupConfigSeq = (double) getBodyValue(map, "minGroupConfigSeq");
            double maxGroupConfigSeq = (double) getBodyValue(map, "maxGroupConfigSeq");
            double arrGroupConfigSeq = (double) getBodyValue(map, "arrGroupConfigSeq");

            double msgSeqNum = (double) getBodyValue(map, "msgSeqNum");
            double arrSeqNum = (double) getBodyValue(map, "arrSeqNum");
            String isNeedGoonPull = (String) getBodyValue(map, "isNeedGoonPull");
            List<Map<String, ?>> msgList = (List<Map<String, ?>>) getBodyValue(map, "list");
            if (msgList != null && msgList.size() > 0) {
                processMsgList(msgList);
            }
        }
    }

    /**
     * Builds a 0404 packet whose body reuses the pull body type, with msgSeq set to the version
     * just saved. The header's UUID also serves as the body's message ID. The packet is sent with
     * no callback.
     */
    private void uploadGroupVersion(String version) {
        //上传群消息版本号
        YunTaiLog.logWarning(TAG, "_fun#uploadGroupVersion:version = " + version);
        String from = getUserId();
        String id = UUID.randomUUID().toString();

        Header header = new Header();
        header.setAppVer(RuntimeUtils.getValue());
        header.setBiz("0404");

        header.setId(id);
        header.setType("1");
        header.setFrom(from);
        header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));
        header.setFappCode("SNYT");
        header.setTappCode("SNYT");

        //body
        YXGroupChatPullGroupChangeBody body = new YXGroupChatPullGroupChangeBody();
        body.setMsgID(id);
        body.setChatType("2");
        body.setUserId(from);
        body.setUserAppCode("SNYT");
        body.setMsgSeq(version + "");
        body.setTime(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));
        YunTaiLog.logWarning(TAG, "_fun#pullMessage:body = " + body);
        Packet packet = new Packet(header, body);
        ChatManager.getInstance().sendPacket(packet, null);
    }

    @Override
    protected void onResponse(Map<String, ?> response) {
        handlePullResponse(response);
    }

    @Override
    public String getBizType() {
        // Same biz code that YXGroupChatGroupChangeNoticeBusiness sets on the header of its pull
        // request.
        return "0407";
    }
}
