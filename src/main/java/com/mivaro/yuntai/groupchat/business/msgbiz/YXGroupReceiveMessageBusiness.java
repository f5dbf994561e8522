package com.mivaro.yuntai.groupchat.business.msgbiz;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.service.msop.service.user.UserService;
import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupConversationInfoEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.business.BaseYXGroupPlusBusiness;
import com.mivaro.yuntai.groupchat.business.IRequest;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;
import com.mivaro.yuntai.groupchat.groupconversation.QueryGroupConversationProcessor;
import com.mivaro.yuntai.groupchat.groupconversation.QueryGroupMemberInfoProcessor;
import com.mivaro.yuntai.groupchat.grouputils.GroupMessageUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles group messages pushed by the server. It records the sync version, builds a MsgEntity,
 * and stores each message ID only once. Then it updates the conversation, fetching the
 * conversation or the sender's member info from the server first when they are not stored locally.
 */
public class YXGroupReceiveMessageBusiness extends BaseYXGroupPlusBusiness implements IRequest {

    public YXGroupReceiveMessageBusiness(Context context, UserService service) {
        super(context, service);
    }

    private MsgEntity buildMsg(Header header, Map<String, ?> body) {
        MsgEntity msgEntity = null;
        try {
            String msgType = (String) body.get("msgType");
            String showType = (String) body.get("showType");
            // Only the listed msgType values are accepted. Any other type is dropped unless
            // showType marks it as an application tip (bapp == 1), in which case it is kept.
            if (!"100".equals(msgType)
                    && !"101".equals(msgType)
                    && !"122".equals(msgType)
                    && !"121".equals(msgType)
                    && !"400".equals(msgType)
                    && !"403".equals(msgType)
                    && !"401".equals(msgType)
                    && !"410".equals(msgType)
                    && !"414".equals(msgType)
                    && !"416".equals(msgType)
                    && !"412".equals(msgType)
                    && !"411".equals(msgType)
                    && !"415".equals(msgType)
                    && !"405".equals(msgType)
                    && !"406".equals(msgType)
                    && !"421".equals(msgType)
                    && !"123".equals(msgType)) {
                YunTaiLog.logWarning("YXGroupReceiveMessageBusiness", "_fun#buildMsgFromBody: invalid msgType = " + msgType);
                if (!isBappTip(showType)) {
                    return null;
                }
            }
            MsgEntity msg = createMsgEntity(header, body);
            // 是否是应用自定义提示
            int isShowTip2 = isBappTip(showType) ? 1 : 0;
            msg.setIsShowTip(isShowTip2);
            // When the body has no showTips, a fixed default tip text is stored instead.
            String showTip2 = TextUtils.isEmpty((String) body.get("showTips")) ? "[\u7531\u4e8e\u5f53\u524d\u7248\u672c\u8fc7\u4f4e\u65e0\u6cd5\u67e5\u770b\u6b64\u6d88\u606f\uff0c\u8bf7\u5347\u7ea7\u81f3\u65b0\u7248\u540e\u67e5\u770b]" : (String) body.get("showTips");
            msg.setShowTip(showTip2);
            String msgCentent = (String) body.get("msgCentent");
            // These three types put their text in the second content field and all others use the
            // first. doNewGroupMessage drops a message only when both fields are empty.
            if ("101".equals(msgType) || "121".equals(msgType) || "122".equals(msgType)) {
                msg.setMsgContent1(msgCentent);
            } else {
                msg.setMsgContent(msgCentent);
                // 对于网页消息，需要处理下消息内容
                if ("100".equals(msgType)
                        && !TextUtils.isEmpty(msgCentent)
                        && msgCentent.startsWith("www")) {
                    msgCentent = new StringBuffer("http://").append(msgCentent)
                            .toString();
                    msg.setMsgContent(msgCentent);
                }
            }
            msgEntity = GroupMessageUtils.buildMsgFromBody(context, msg, getUserId(), body, true);
        } catch (Exception e) {
            msgEntity = null;
        }
        return msgEntity;
    }

    private MsgEntity createMsgEntity(Header header, Map<String, ?> body) {
        MsgEntity msgEntity = new MsgEntity();
        final String from = (String) body.get("userId");
        String to = header.getTo();
        to = stripAtSuffix(to);
        // A message from the current user's other device counts as read and outgoing, with status
        // 3. Its appCode comes from the header's tappCode, or "SNYT" when that is empty.
        if (getUserId().equals(from)) {
            msgEntity.setReadState(1);
            msgEntity.setMsgDirect(0);
            msgEntity.setMsgStatus(3);
            // 如果是自己多端的消息返回header中的appCode
            if (TextUtils.isEmpty(header.getTappCode())) {
                msgEntity.setAppCode("SNYT");
            } else {
                msgEntity.setAppCode(header.getTappCode());
            }
        } else {
            // 是否是已读状态
            Boolean readed = (Boolean) getBodyValue(body, "readed");
            boolean isRead = (readed == null ? Boolean.FALSE : readed).booleanValue();
            msgEntity.setReadState(isRead ? 1 : 0);
            msgEntity.setMsgDirect(1);
            msgEntity.setAppCode(header.getFappCode());
        }

        msgEntity.setFrom(from);
        msgEntity.setTo(to);
        msgEntity.setCompanyId((String) body.get("companyId"));
        msgEntity.setGroupId((String) body.get("groupId"));
        msgEntity.setMsgId((String) body.get("msgID"));
        msgEntity.setChatType((String) body.get("chatType"));
        msgEntity.setDeviceType((String) body.get("deviceType"));
        // The message time is taken from the header date, not from the body.
        long msgTime = DataUtils.parseMillis(header.getDate());
        msgEntity.setMsgTime(msgTime);
        msgEntity.setAtTo((String) body.get("atUsers"));
        String msgVerSion = (String) getBodyValue(body, "msgSeq");
        msgEntity.setMsgVersion(
                StringUtils.parseLongSafe(msgVerSion));
        msgEntity.setMsgType((String) body.get("msgType"));
        return msgEntity;
    }

    private void saveLocalMessage(ConversationEntity conversation, MsgEntity msgEntity) {
        if (conversation == null || msgEntity == null) {
            return;
        }
        int unReadCount = conversation.getUnreadMsgCount();
        // The unread count grows by one for incoming unread messages and for subBiz 10011 or 10012
        // in either direction. subBiz 10000 never adds to it. Example: a count of 4 plus one
        // incoming unread message gives 5.
        if (((msgEntity.getMsgDirect() == 1 && msgEntity.getReadState() == 0) || "10011".equals(msgEntity.getSubBiz()) || "10012".equals(msgEntity.getSubBiz()))&& !"10000".equals(msgEntity.getSubBiz())) {
            unReadCount += 1;
        }
        YunTaiLog.logWarning("YXGroupReceiveMessageBusiness",
                "_fun#response: local update msgEntity = " + msgEntity);

        // 系统通知消息不查询成员昵称
        if (!"400".equals(msgEntity.getMsgType())) {
            String showNickName = YXGroupChatDataBaseManager.queryMemberNickname(context, msgEntity.getFrom(), msgEntity.getGroupId(), msgEntity.getAppCode());
            if (!TextUtils.isEmpty(showNickName)) {
                msgEntity.setNickName(showNickName);
            }
        }

        // The group's @ flag is set only for type 123 messages whose atUsers text contains the
        // current user ID or "AllUser".
        if ("123".equals(msgEntity.getMsgType())
                && !TextUtils.isEmpty(msgEntity.getAtTo())
                && (msgEntity.getAtTo().contains(getUserId()) || msgEntity
                .getAtTo().contains("AllUser"))) {
            YXGroupChatDataBaseManager.updateGroupHasAtState(context, msgEntity.getGroupId(), "1");
        }
        YXGroupChatDataBaseManager.updatePointConversationLastMsgAndMsgCount(
                context, msgEntity, unReadCount);
        YXGroupChatMsgHelper.notifyConversationUpdateById(conversation.getContactId(), "1");
        YXGroupChatMsgHelper.handleNewMsg(msgEntity, context);
        // At most one 1003 message is pending at a time. Messages arriving within the 1000 ms
        // delay are not queued, so the handler gets the first entity of a burst.
        sendDelayedMessage(1003, 1000, msgEntity);
    }


    private void queryMemberInfoAndSave(final MsgEntity msgEntity, final String groupId, final String fromUser, final ConversationEntity conversation) {
        // The member is looked up as fromUser@appCode. When groupId is empty or there is no
        // network, no request is made. The message row is already inserted, but the conversation
        // is then not updated.
        String userNameId = fromUser + "@" + msgEntity.getAppCode();
        if (!TextUtils.isEmpty(userNameId) && !TextUtils.isEmpty(groupId) && NetworkUtil.isNetworkConnected(context)) {
            QueryGroupMemberInfoProcessor processor = new QueryGroupMemberInfoProcessor(context, new QueryGroupMemberInfoProcessor.CallBackListener() {
                @Override
                public void onResult(List<GroupMemberEntity> entityList) {
                    if (entityList != null && entityList.size() > 0) {
                        YXGroupChatDataBaseManager.insertGroupMembers(context, entityList);
                    }
                    // The message is saved even when the member lookup returns nothing, so it
                    // still reaches the conversation.
                    saveLocalMessage(conversation, msgEntity);
                }
            });
            processor.requestMemberInfo(groupId, userNameId);
        }
    }

    private void doNewGroupMessage(final MsgEntity msgEntity) {
        YunTaiLog.logWarning("YXGroupReceiveMessageBusiness",
                "_fun#doNewGroupMessage:msgEntity = " + msgEntity);
        // A message with no content in either field, or with no sender, is dropped before any
        // database write.
        if (TextUtils.isEmpty(msgEntity.getMsgContent()) && TextUtils.isEmpty(msgEntity.getMsgContent1())) {
            YunTaiLog.logDebug(
                    "YXGroupReceiveMessageBusiness",
                    "_fun#response: invalid msg");
            return;
        }
        if (TextUtils.isEmpty(msgEntity.getFrom())) {
            YunTaiLog.logDebug("YXGroupReceiveMessageBusiness",
                    "_fun#doNewGroupMessage:invalid msg!");
            return;
        }
        // 首先判断数据库中是否已经存在该ID的消息
        boolean exist = YXGroupChatDataBaseManager.hasGroupMessage(context,
                msgEntity.getMsgId());
        YunTaiLog.logWarning("YXGroupReceiveMessageBusiness", "_fun#doNewGroupMessage:local msg exist = " + exist);
        if (exist) {
            return;
        }
        // 如果本地不存在，则保存消息到本地数据库
        YXGroupChatDataBaseManager.insertGroupMessage(context, msgEntity);
        // 更新会话
        final String groupId = msgEntity.getGroupId();
        final String fromUser = msgEntity.getFrom();
        final ConversationEntity conversation = YXGroupChatDataBaseManager.queryGroupConversation(context, groupId);
        final String showNickName = YXGroupChatDataBaseManager.queryMemberNickname(context, fromUser, msgEntity.getGroupId(), msgEntity.getAppCode());
        final boolean dataExists = !TextUtils.isEmpty(showNickName);
        YunTaiLog.logWarning("YXGroupReceiveMessageBusiness",
                "_fun#response: local conversation = " + conversation);
        // 本地没有生成过该群会话，则向服务器请求
        if (conversation == null) {
            String sessionId = YunTaiBaseService.getInstance().getUserInfo().sessionID;
            // The server conversation ID is the groupId prefixed with "G".
            String groupConvId = "G" + groupId;
            QueryGroupConversationProcessor processor = new QueryGroupConversationProcessor(context, new QueryGroupConversationProcessor.CallBackListener() {
                @Override
                public void onResult(GroupConversationInfoEntity infoEntity) {
                    ConversationEntity conv = YXGroupChatMsgHelper.updateConversation(context, infoEntity, true);
                    if (conv != null && !dataExists) {
                        queryMemberInfoAndSave(msgEntity, groupId, fromUser, conv);
                    }
                }
            });
            processor.requestConversation(sessionId, groupConvId);
            return;
        }
        if (!dataExists) {
            queryMemberInfoAndSave(msgEntity, groupId, fromUser, conversation);
        } else {
            saveLocalMessage(conversation, msgEntity);
        }
    }

    /**
     * This runs first in request, so the stored group msgVersion advances even when the message is
     * later dropped. An empty msgVersion leaves the stored value unchanged.
     */
    private void updateMsgVersion(Map<String, ?> body) {
        String endMsg = (String) getBodyValue(body, "isEndMsg");
        String msgVersion = (String) getBodyValue(body, "msgVersion");
        String chatType = (String) getBodyValue(body, "chatType");
        String chatID = (String) getBodyValue(body, "chatID");
        YunTaiLog.logWarning("YXGroupReceiveMessageBusiness",
                "_fun#response: isEndMsg = " + endMsg + ",msgVersion = " + msgVersion + ",chatType = " + chatType + ",chatID = " + chatID);
        if (!TextUtils.isEmpty(msgVersion)) {
            YXGroupChatMsgHelper.setUserGroupMsgVersion(context,msgVersion);
        }
    }

    /**
     * Returns true only when showType is a JSON object whose "bapp" equals 1. Empty or malformed
     * input gives false.
     */
    private boolean isBappTip(String showType) {
        if (TextUtils.isEmpty(showType)) {
            return false;
        }

        boolean isBappTip = false;
        JSONObject showTypeObj;
        try {
            showTypeObj = new JSONObject(showType);
            if (showTypeObj.has("bapp")) {
                int bapp = showTypeObj.optInt("bapp");
                if (bapp == 1) {
                    isBappTip = true;
                }
            }
        } catch (Throwable e) {
        }
        return isBappTip;
    }

    void sendDelayedMessage(int what, long delay, MsgEntity msgEntity) {
        if (!messageHandler.hasMessages(what)) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = msgEntity;
            messageHandler.sendMessageDelayed(msg, delay);
        }
    }

    @Override
    public void request(Header header, Map<String, ?> body) {
        updateMsgVersion(body);
        MsgEntity entity = buildMsg(header, body);
        if (entity == null) {
            YunTaiLog.logDebug("YXGroupReceiveMessageBusiness",
                    "_fun#response: build msg is empty");
            return;
        }
        doNewGroupMessage(entity);
    }
}
