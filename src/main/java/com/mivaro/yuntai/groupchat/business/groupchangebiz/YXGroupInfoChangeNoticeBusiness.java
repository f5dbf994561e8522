/*
 * Turns group-change push packets into local database writes and listener events. request reads
 * "msgType" from the message map and hands the map to one handler per type code; codes it does not
 * list are ignored. Each handler parses the JSON string under the "msgCentent" key, writes the
 * result through YXGroupChatDataBaseManager, and then announces it through the
 * YXGroupEventNotifier singleton, so listeners can read state that is already stored. Member
 * removal also builds a local notice message with buildQuitGroupMsg, stores it as the
 * conversation's last message, and carries it in the change event. Most handlers catch every
 * exception, so a bad packet stops its handler at the failing step and any earlier writes stay in
 * place.
 */
package com.mivaro.yuntai.groupchat.business.groupchangebiz;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.PinyinUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.business.BaseYXGroupPlusBusiness;
import com.mivaro.yuntai.groupchat.business.IRequest;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;
import com.mivaro.yuntai.groupchat.event.YXGroupChatForbiddenEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupChatGroupInfoEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupChatMemberNicknameEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupEventNotifier;
import com.mivaro.yuntai.groupchat.event.YXGroupMemberChangeEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupMemberRoleChangeEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupPersonForbiddenChangeEvent;
import com.mivaro.yuntai.groupchat.grouputils.GroupMessageUtils;
import com.mivaro.yuntai.groupchat.helper.NotRepeatRequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群信息改变通知
 */

public class YXGroupInfoChangeNoticeBusiness extends BaseYXGroupPlusBusiness implements IRequest {

    /**
     * The handlers use the inherited context field, and the base class gets null as its second
     * argument.
     */
    public YXGroupInfoChangeNoticeBusiness(Context mContext) {
        super(mContext, null);
    }

    /**
     * Builds the local "removed from group" notice for handleMemberChange, or returns null when no
     * text applies; optUserId is compared against getUserId() to choose the text for another
     * member's removal.
     */
    private MsgEntity buildQuitGroupMsg(String userId, String appCode, String isForce, String groupId,String optUserId,String optUserAppCode)
    {
        // groupId, userId, appCode and isForce must all be non-empty; any empty one yields null,
        // so no notice is stored or sent.
        if(TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(appCode) || TextUtils.isEmpty(isForce)){
            return null;
        }

        String notifyMsg = "";
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setMsgDirect(1);//消息方向，收到的消息
        // The message time comes from DataUtils.getServerTime(), not the local clock.
        msgEntity.setMsgTime(DataUtils.getServerTime());//服务器最近时间
        msgEntity.setMsgStatus(3);
        msgEntity.setChatType("2");//群聊类型
        msgEntity.setFrom(userId);
        msgEntity.setGroupId(groupId);
        msgEntity.setAppCode(appCode);
        // The version is looked up per group through GroupMessageUtils, with null as the middle
        // argument.
        msgEntity.setMsgVersion(GroupMessageUtils.getGroupMsgVersion(context,null,groupId));
        msgEntity.setSendMsgBizType("0400");

        // The removed user being the current user takes priority, and that user gets the
        // "removed by admin" text only for a forced removal (isForce "1").
        if(YXGroupChatDataBaseManager.getCurrentUserId(context).equals(userId))
        {
            if("1".equals(isForce))
            {
                notifyMsg = "您已被管理员移出该群";
            }
        } else {
             // For another member, text is produced only when getUserId() equals the operator
             // optUserId and the removal is forced.
             if(getUserId().equals(optUserId) && "1".equals(isForce))
             {
                 // The removed member's display name is read from the local member table by group,
                 // user and app code.
                 GroupMemberEntity groupMemberEntity = YXGroupChatDataBaseManager.queryGroupMember(context,groupId,userId,appCode);
                 if (groupMemberEntity!= null && !TextUtils.isEmpty(groupMemberEntity.getName()))
                 {
                     notifyMsg = groupMemberEntity.getName()+"已被移出此群";
                 } else {
                     // With no row or an empty name, the content stays empty and the method
                     // returns null below.
                     YunTaiLog.logWarning("YXGroupInfoChangeNotice","#fun_createQiutGroupMsg:GroupMemberEntity = "+groupMemberEntity);
                 }
             }
        }

        msgEntity.setMsgType("400");
        msgEntity.setMsgContent(notifyMsg);

        // Empty content means null. For example, the current user leaving with isForce "0" sets no
        // text, so nothing is stored.
        if(TextUtils.isEmpty(msgEntity.getMsgContent()))
        {
            return null;
        } else {
            return msgEntity;
        }
    }

    /**
     * Handles code 10000: writes one member row from the JSON fields, updates the stored member
     * count, and sends the member-change and manager-change events.
     */
    private void handleGroupManagerChange(Map<String, ?> message)
    {
        String object = (String)message.get("msgCentent");
        String groupId = (String)message.get("groupId");

        if(TextUtils.isEmpty(object))
        {
            return;
        }

        try
        {
            JSONObject json = new JSONObject(object);
            String userId = json.optString("userId");
            String userAppCode = json.optString("userAppCode");
            String groupMemberNum = json.optString("groupMemberNum");

            String userState = json.optString("userState");
            String isForbiddenTalk = json.optString("isForbiddenTalk");
            String nickName = json.optString("nickName");
            String userName = json.optString("username");
            String userRole = json.optString("userRole");
            String userImage = json.optString("userImage");

            String userImageParams = userImage;
            // A non-empty image path with no "http" in it, from app code "SNYT", gets the
            // configured image base URL prefixed; a value such as "a/b.png" becomes base URL +
            // "a/b.png". Other values are stored as received.
            if(!TextUtils.isEmpty(userImageParams) && !userImageParams.contains("http") && "SNYT".equals(userAppCode)) {
                userImageParams = YunTaiEnvConfig.getInstance().getImageBaseUrl()+userImage;
            }

            //添加成员数据
            GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
            groupMemberEntity.setFriendId(userId);
            groupMemberEntity.setAppCode(userAppCode);
            groupMemberEntity.setMemberState(userState);
            groupMemberEntity.setIsMemberForbidden(isForbiddenTalk);
            groupMemberEntity.setName(nickName);
            groupMemberEntity.setGroupMemberRole(userRole);
            groupMemberEntity.setGroupMemberPortraitUrl(userImageParams);
            groupMemberEntity.setUserName(userName);
            groupMemberEntity.setGroupId(groupId);
            // The pinyin of the nickname is stored with the row, from the name set just above.
            groupMemberEntity.setHumpPinYin(PinyinUtils.toPinyin(groupMemberEntity.getName()));

            List<GroupMemberEntity> groupMemberIds = new ArrayList<>();
            groupMemberIds.add(groupMemberEntity);
            // Insert takes a list, so the single member is wrapped in a one-element list.
            YXGroupChatDataBaseManager.insertGroupMembers(context,groupMemberIds);

            // The member count is written as the received string to both the conversation row and
            // the group info row.
            YXGroupChatDataBaseManager.updatePointConversationMemberNumber(context, groupId, groupMemberNum);
            YXGroupChatDataBaseManager.updateGroupInfoMemberNumber(context, groupId, groupMemberNum);
            // changeType 0 with no message, unlike the removal path in handleMemberChange, which
            // sends 1 and the notice.
            notifyMemberChange(userId, userAppCode, groupId, 0, null, groupMemberNum);
            YXGroupEventNotifier.getInstance().notifyEvent(new YXGroupMessageEvent(GroupMsgAction.ACTION_GROUP_MANAGER_CHANGE, null));

            // When the row is the current user, quit state "0" is written; handleMemberChange
            // writes "2" on a forced removal.
            if(YXGroupChatDataBaseManager.getCurrentUserId(context).equals(userId)) {
                YXGroupChatDataBaseManager.updateGroupQuitState(context,groupId,"0");
            }

        } catch (Exception e) {

        }
    }

    /**
     * 群解散
     */
    private void handleGroupDismiss(Map<String, ?> message)
    {
        // Handles code 10004. "time" is parsed with the pattern "yyyy-MM-dd HH:mm:ss SSS", and
        // that one millisecond value is used for both the conversation time and the group update
        // time.
        String groupId = (String)message.get("groupId");
        String object = (String)message.get("msgCentent");
        String time = (String)message.get("time");

        if(TextUtils.isEmpty(object))
        {
            return;
        }

        try
        {
            JSONObject json = new JSONObject(object);
            String state = json.optString("dismissType");
            long currentTime = DataUtils.parseTimeWithFormat("yyyy-MM-dd HH:mm:ss SSS",time);
            // The conversation is read before the dismiss state is written. The in-memory copy
            // then gets the same state and a user count of 0 and is saved whole, so the two writes
            // agree.
            ConversationEntity conversation = YXGroupChatDataBaseManager.queryGroupConversation(context,groupId);
            YXGroupChatDataBaseManager.updateGroupDismissState(context,state,groupId);
            conversation.setGroupDismissState(state);
            conversation.setGroupUserNum(0);
            YXGroupChatMsgHelper.saveConversation(context,conversation);
            YXGroupChatDataBaseManager.updateConversationTime(context,currentTime,groupId);
            YXGroupChatDataBaseManager.updateGroupUpdateTime(context,currentTime,groupId);

            //更新指定群聊成员最后阅读时间
            YXGroupChatMsgHelper.notifyConversationUpdateById(conversation.getContactId(),"1");

            // After the read-time update by contact id, listeners get a conversation update with
            // code "4" that carries the modified entity.
            YXGroupChatMsgHelper.notifyConversationUpdate(conversation,"4");

        } catch (Exception e) {

        }
    }

    /**
     * 群禁言
     */
    private void handleGroupForbidden(Map<String, ?> message)
    {
        // Handles code 10005. Only JSON type "2" sets the group forbidden flag to "1". The
        // forbidden event with true is sent afterwards in every case, even when parsing fails.
        String groupId = (String)message.get("groupId");
        String object = (String)message.get("msgCentent");

        try {
            JSONObject json = new JSONObject(object);
            String type = json.optString("type");
            if(type.equals("2")) {
                YXGroupChatDataBaseManager.updateGroupForbiddenTalk(context, groupId, "1");
            }
        } catch (Exception e) {

        }

        // The event is sent outside the try block, so listeners hear of it even when no flag was
        // written.
        YXGroupMessageEvent event = new YXGroupChatForbiddenEvent(GroupMsgAction.ACTION_GROUP_FORBIDDEN_NOTICE, true);
        event.setGroupId(groupId);
        YXGroupEventNotifier.getInstance().notifyEvent(event);
    }

    /**
     * Handles code 10002. Name and image are applied independently, and each only when non-empty
     * in the JSON.
     */
    private void handleGroupInfoChange(Header header, Map<String, ?> message)
    {
        String groupId = (String)message.get("groupId");
        String msgEntity = (String)message.get("msgCentent");

        if(TextUtils.isEmpty(msgEntity))
        {
            return;
        }

        try
        {
            JSONObject json = new JSONObject(msgEntity);
            String groupName = json.optString("groupName");
            String groupIcon = json.optString("groupImage");

            if(!TextUtils.isEmpty(groupName))
            {
                YXGroupChatDataBaseManager.updateGroupNickName(context,groupId,groupName);
                YXGroupChatDataBaseManager.updateGroupConversationName(context,groupId,groupName);
                // The info event goes out only when a name is present, and it carries the icon
                // value too, which may be empty.
                YXGroupChatGroupInfoEvent groupEvent = new YXGroupChatGroupInfoEvent(GroupMsgAction.ACTION_GROUP_INFO,groupId,groupName,groupIcon);
                YXGroupEventNotifier.getInstance().notifyEvent(groupEvent);
            }

            // The icon is written to both the group portrait and the conversation icon.
            if(!TextUtils.isEmpty(groupIcon))
            {
                YXGroupChatDataBaseManager.updateGroupPortraitUrl(context,groupId,groupIcon);
                YXGroupChatDataBaseManager.updateGroupConversationIcon(context,groupId,groupIcon);
            }

            //更新指定群聊成员最后阅读时间
            YXGroupChatMsgHelper.notifyConversationUpdateById(groupId,"1");
        } catch (Exception e) {
            // Unlike most handlers here, this failure is logged with the exception message.
            YunTaiLog.logWarning("YXGroupInfoChangeNotice","_fun#handleGroupInfoChangePacket:Exception = "+e.getMessage());
        }
    }

    /**
     * Handles code 10014. optString returns "" for a missing key, so a packet without "groupIntro"
     * stores an empty intro.
     */
    private void handleGroupIntroChange(Map<String, ?> message)
    {
        try {
            String object = (String) message.get("msgCentent");
            String groupId = (String)message.get("groupId");
            JSONObject json = new JSONObject(object);
            String groupIntro = json.optString("groupIntro");
            YXGroupChatDataBaseManager.updateGroupIntro(context,groupId,groupIntro);
        } catch (Exception e) {

        }
    }

    /**
     * Handles code 10007 with the raw JSON string. It writes the nickname's pinyin and then the
     * nickname for the member matched by group, user and app code, then sends the nickname event.
     */
    private void handleMemberNicknameChange(String groupId, String object)
    {
        try
        {
            JSONObject json = new JSONObject(object);
            String userAppCode = json.optString("userAppCode");
            String userId = json.optString("userId");
            String userNickname = json.optString("userNickName");

            String nameHump = PinyinUtils.toPinyin(userNickname);
            YXGroupChatDataBaseManager.updateGroupMemberNickNamePinyin(context, nameHump, groupId, userId, userAppCode);
            YXGroupChatDataBaseManager.updateGroupMemberNickName(context, userNickname, groupId, userId, userAppCode);

            YXGroupMessageEvent event = new YXGroupChatMemberNicknameEvent(GroupMsgAction.ACTION_GROUP_MEMBER_NICKNAME, userId, userNickname,userAppCode);
            event.setGroupId(groupId);
            YXGroupEventNotifier.getInstance().notifyEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles code 10010, the mirror of handleGroupForbidden. Type "2" writes flag "0", and the
     * event with false is sent whatever the parse result.
     */
    private void handleGroupUnforbidden(Map<String, ?> message)
    {
        String groupId = (String)message.get("groupId");
        String object = (String)message.get("msgCentent");

        try
        {
            JSONObject json = new JSONObject(object);
            String type = json.optString("type");

            if(type.equals("2"))
            {
                YXGroupChatDataBaseManager.updateGroupForbiddenTalk(context,groupId,"0");
            }

        } catch (Exception e) {

        }

        YXGroupMessageEvent event = new YXGroupChatForbiddenEvent(GroupMsgAction.ACTION_GROUP_FORBIDDEN_NOTICE, false);
        event.setGroupId(groupId);
        YXGroupEventNotifier.getInstance().notifyEvent(event);
    }

    /**
     * Handles code 10012: writes banned state "0" for the member named in the JSON, then sends the
     * per-person change event with only the group id.
     */
    private void handlePersonForbidden(Map<String, ?> message)
    {
        try
        {
            String object = (String)message.get("msgCentent");
            String groupId = (String)message.get("groupId");

            JSONObject json = new JSONObject(object);
            String userAppCode = json.optString("userAppCode");
            String userId = json.optString("userId");
            YXGroupChatDataBaseManager.updateGroupMemberBannedState(context,"0",groupId,userId,userAppCode);
            notifyPersonForbiddenChange(groupId);
        } catch (Exception e) {

        }
    }

    /**
     * Handles code 10011: writes banned state "1" for the member, then sends the same per-person
     * event as handlePersonForbidden.
     */
    private void handlePersonUnforbidden(Map<String, ?> message)
    {
        try
        {
            String object = (String)message.get("msgCentent");
            String groupId = (String)message.get("groupId");

            JSONObject json = new JSONObject(object);
            String userAppCode = json.optString("userAppCode");
            String userId = json.optString("userId");
            YXGroupChatDataBaseManager.updateGroupMemberBannedState(context,"1",groupId,userId,userAppCode);
            notifyPersonForbiddenChange(groupId);
        } catch (Exception e) {

        }
    }

    /**
     * Handles code 10001, a member leaving or being removed. It stores a notice when one applies,
     * updates the member's state and the group count, and sends a change event of type 1.
     */
    private void handleMemberChange(Map<String, ?> message)
    {
        String object = (String)message.get("msgCentent");
        String groupId = (String)message.get("groupId");

        try
        {
            //解析推送的json数据
            JSONObject json = new JSONObject(object);
            JSONArray userArray = json.optJSONArray("users");
            // Only the first entry of "users" is read. A missing or empty array throws here and
            // the exception is swallowed, so nothing is written.
            JSONObject item = userArray.optJSONObject(0);
            String userId = item.optString("userId");
            String userAppCode = item.optString("userAppCode");
            String groupMemberNum = json.optString("groupMemberNum");
            String optUserId = json.optString("optUserId");
            String optUserAppCode = json.optString("optUserAppCode");
            String isForce = json.optString("isForce");//移除类型 0自行退群  1群管理员移出群

            // Member state "1" marks leaving voluntarily; isForce "1" turns it into "2" for
            // removal by an admin.
            String userRole = "1";
            if("1".equals(isForce))
            {
                userRole = "2";
            }

            //判断接收的退群通知信息 是因为什么原因被退群的
            MsgEntity quitNoticeMsg = buildQuitGroupMsg(userId,userAppCode,isForce,groupId,optUserId,optUserAppCode);
            // The notice is stored and made the conversation's last message before the event, so
            // listeners find it already saved.
            if(quitNoticeMsg != null) {
                YXGroupChatDataBaseManager.insertGroupMessage(context, quitNoticeMsg);
                YXGroupChatDataBaseManager.updateGroupConversationLastMsg(context, quitNoticeMsg, groupId);
            }

            // Only a forced removal of the current user writes quit state "2" and removes the
            // group id from NotRepeatRequestHelper.
            if("2".equals(userRole) && YXGroupChatDataBaseManager.getCurrentUserId(context).equals(userId)) {
                //更新群聊成员状态
                YXGroupChatDataBaseManager.updateGroupQuitState(context,groupId,userRole);
                NotRepeatRequestHelper.getInstance().remove(groupId);
            }

            //修改群成员数据库数据
            YXGroupChatDataBaseManager.updateGroupMemberState(context, userRole, groupId, userId, userAppCode);
            // The member count is written as received to both the conversation and the group info
            // rows, as in handleGroupManagerChange.
            YXGroupChatDataBaseManager.updatePointConversationMemberNumber(context, groupId, groupMemberNum);
            YXGroupChatDataBaseManager.updateGroupInfoMemberNumber(context, groupId, groupMemberNum);
            //发送事件通知
            notifyMemberChange(userId, userAppCode, groupId, 1, quitNoticeMsg, groupMemberNum);

            //更新指定群聊成员最后阅读时间
            YXGroupChatMsgHelper.notifyConversationUpdateById(groupId,"1");
        } catch (Exception e) {

        }
    }

    /**
     * Handles code 10006. JSON "admin" equal to "1" maps to role "1"; any other value, including a
     * missing one, maps to "0".
     */
    private void handleMemberRoleChange(Header header, Map<String, ?> message)
    {
        String groupId = (String)message.get("groupId");
        String object = (String)message.get("msgCentent");
        // The app code used for the member row comes from the message map, not from the JSON
        // content.
        String appCode = (String)message.get("appCode");

        if(TextUtils.isEmpty(object))
        {
            return;
        }

        try
        {
            JSONObject json = new JSONObject(object);
            String userId = json.optString("userId");
            String admin = json.optString("admin");
            String userRole = "0";
            if("1".equals(admin)) {
                userRole = "1";
            }

            YXGroupChatDataBaseManager.updateGroupMemberRole(context, userRole, groupId, userId, appCode);
            // When the changed user is the current user, the role is also copied into the
            // conversation row.
            if (YXGroupChatDataBaseManager.getCurrentUserId(context).equals(userId)) {
                YXGroupChatDataBaseManager.updateRoleInConversation(context,userRole, groupId);
            }

            YXGroupMemberRoleChangeEvent event = new YXGroupMemberRoleChangeEvent(GroupMsgAction.ACTION_GROUP_MEMBER_ROLE_CHANGE, groupId, userRole, userId);
            YXGroupEventNotifier.getInstance().notifyEvent(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and sends a member-change event with the user, count and optional notice message.
     * changeType is 0 from handleGroupManagerChange and 1 from handleMemberChange.
     */
    private void notifyMemberChange(String userId,String userAppCode,String groupId, int changeType, MsgEntity msgEntity, String groupMemberNum) {
        YunTaiLog.logError("notifyGroupMemberChange", "notifyGroupMemberChange=>>" + changeType);
        YXGroupMemberChangeEvent event = new YXGroupMemberChangeEvent(GroupMsgAction.ACTION_GROUP_MEMBER_CHANGE, groupId, changeType);
        event.setUserId(userId);
        event.setUserAppCode(userAppCode);
        event.setMessage(msgEntity);
        event.setGroupMemberNum(groupMemberNum);
        YXGroupEventNotifier.getInstance().notifyEvent(event);
    }

    /**
     * 通知允许私聊状态改变
     */
    private void notifyPersonForbiddenChange(String groupId) {
        // The action is set after construction because this event type takes only a group id.
        YXGroupMessageEvent event = new YXGroupPersonForbiddenChangeEvent(groupId);
        event.setAction(GroupMsgAction.ACTION_PERSON_FORBIDDEN_CHANGE);
        YXGroupEventNotifier.getInstance().notifyEvent(event);
    }

    @Override
    public void request(Header header, Map<String, ?> message) {
        // Dispatches on "msgType". Each listed code goes to one handler, and all but 10007 take
        // the whole map.
        String type = (String)message.get("msgType");
        String groupId = (String)message.get("groupId");

        if("10006".equals(type))
        {
            //群成员角色变换通知
            handleMemberRoleChange(header, message);
        } else if("10002".equals(type)) {
            //群信息更新通知
            handleGroupInfoChange(header,message);
        } else if("10010".equals(type)) {
            //群解除成员禁言状态
            handleGroupUnforbidden(message);
        } else if("10000".equals(type)) {
            // Code 10000 goes to handleGroupManagerChange, which writes a member row and sends two
            // events.
            handleGroupManagerChange(message);
        } else if("10001".equals(type)) {
            //群成员变化通知
            handleMemberChange(message);
        } else if("10004".equals(type)) {
            //群解散通知
            handleGroupDismiss(message);
        } else if("10005".equals(type)) {
            //群禁言通知
            handleGroupForbidden(message);
        } else if("10007".equals(type)) {
            //群成员昵称更新通知
            handleMemberNicknameChange(groupId, (String)message.get("msgCentent"));
        } else if("10011".equals(type)) {
            // Code 10011 calls handlePersonUnforbidden, which writes banned state "1".
            handlePersonUnforbidden(message);
        } else if("10012".equals(type)) {
            // Code 10012 calls handlePersonForbidden, which writes banned state "0".
            handlePersonForbidden(message);
        } else if("10014".equals(type)) {
            //群简介更新
            handleGroupIntroChange(message);
        }
    }
}
