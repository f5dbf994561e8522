/*
 * Handles a server response carrying a page of group messages. onResponse checks the return code
 * and reads the group id, sequence range and message list from the body. It converts each raw map
 * to a MsgEntity with parseMsgEntities, drops entries that isSkippableMsg rejects or that are
 * already stored locally, and inserts the rest. It then asks QueryGroupMemberInfoProcessor about
 * senders that are not yet local group members. Finally it calls notifyGroupMsgUpdate with the
 * requested range, which also happens when the list is missing or empty.
 */
package com.mivaro.yuntai.groupchat.business.msgbiz;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.business.BaseYXGroupBusiness;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;
import com.mivaro.yuntai.groupchat.groupconversation.QueryGroupMemberInfoProcessor;
import com.mivaro.yuntai.groupchat.grouputils.GroupMessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YXGroupMessageListBusiness extends BaseYXGroupBusiness {


    public YXGroupMessageListBusiness(Context context) {
        super(context);
    }

    @Override
    public void onResponse(Map<String, ?> map) {
        try {
            // Any other return code ends handling without notifying listeners of the range.
            if (!"10000".equals((String) map.get("retCode"))) {
                return;
            }
            String groupId = (String) getBodyValue(map, "groupId");
            long startMsgSeq = StringUtils.parseLongSafe((String) getBodyValue(map, "startMsgSeq"));
            long endMsgSeq = StringUtils.parseLongSafe((String) getBodyValue(map, "endMsgSeq"));
            List<Map<String, ?>> list = (List<Map<String, ?>>) getBodyValue(map, "list");
            if (list == null) {
                YXGroupChatMsgHelper.notifyGroupMsgUpdate(groupId, startMsgSeq, endMsgSeq);
                return;
            }
            // parseMsgEntities yields exactly one entity per raw map, in the same order, so index
            // i below refers to the same message in both lists.
            List<MsgEntity> msgBodyList = parseMsgEntities(list);
            if (msgBodyList == null || msgBodyList.isEmpty()) {
                YXGroupChatMsgHelper.notifyGroupMsgUpdate(groupId, startMsgSeq, endMsgSeq);
                return;
            }
            List<MsgEntity> entityList = new ArrayList<>();
            for (int i = 0, size = msgBodyList.size(); i < size; i++) {
                MsgEntity bodyEntity = msgBodyList.get(i);
                if (bodyEntity == null) {
                    continue;
                }
                // Checked on the parsed entity, whose isShowTip was already set from the raw
                // showType field.
                if (isSkippableMsg(bodyEntity)) {
                    continue;
                }
                String userId = getUserId();
                MsgEntity sdkEntity = GroupMessageUtils.buildMsgFromBody(context, bodyEntity, userId, list.get(i), false);
                // 判断该消息是否已经存入数据库
                if (sdkEntity != null && !YXGroupChatDataBaseManager.hasGroupMessage(context, sdkEntity.getMsgId())) {
                    entityList.add(sdkEntity);
                }
            }
            if (!entityList.isEmpty()) {
                YXGroupChatDataBaseManager.insertGroupMessageList(context, entityList);
                YXGroupChatMsgHelper.getInstance().updateSectionByList(context, entityList, groupId);
                // Runs only when something new was inserted, and uses just those messages to find
                // their senders.
                queryMissingMembers(entityList);
            }
            YXGroupChatMsgHelper.notifyGroupMsgUpdate(groupId, startMsgSeq, endMsgSeq);
        } catch (Exception e) {
            // An exception at any step is logged, and the final notifyGroupMsgUpdate is then
            // skipped.
            YunTaiLog.logDebug("YXGroupMessageListBusiness", "_fun#response: occurred exception = " + e);
        }
    }

    /**
     * 查询是否存在不是本地数据库的成员
     */
    private void queryMissingMembers(List<MsgEntity> entityList) {
        if (entityList == null || entityList.size() == 0) {
            return;
        }
        // Keyed by sender id so each sender is checked once; for a repeated sender, the group id
        // and app code of its last message are used.
        Map<String, MsgEntity> memberMap = new HashMap<>();
        for (MsgEntity entity : entityList) {
            if (entity == null || TextUtils.isEmpty(entity.getFrom())) {
                continue;
            }
            memberMap.put(entity.getFrom(), entity);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, MsgEntity> entry : memberMap.entrySet()) {
            MsgEntity entity = entry.getValue();
            if (!YXGroupChatDataBaseManager.isGroupMember(context, entity.getFrom(), entity.getGroupId())) {
                // Builds entries of the form from@appCode separated by "|". For non-members a with
                // app code x and b with y this gives a@x|b@y| before the trailing bar is cut.
                stringBuilder.append(entity.getFrom()).append("@").append(entity.getAppCode()).append("|");
            }
        }
        int lastPosition = stringBuilder.lastIndexOf("|");
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(lastPosition);
        }
        String targetIds = stringBuilder.toString();
        // The request uses the group id of the first message for every sender in the batch.
        String groupId = entityList.get(0).getGroupId();
        // No request is made when every sender is already a member, the group id is empty or the
        // device is offline.
        if (!TextUtils.isEmpty(targetIds) && !TextUtils.isEmpty(groupId) && NetworkUtil.isNetworkConnected(context)) {
            new QueryGroupMemberInfoProcessor(context, new QueryGroupMemberInfoProcessor.CallBackListener() {
                @Override
                public void onResult(List<GroupMemberEntity> list) {
                    if (list != null && list.size() > 0) {
                        YXGroupChatDataBaseManager.insertGroupMembers(context, list);
                    }
                }
            }).requestMemberInfo(groupId, targetIds);
        }
    }

    private List<MsgEntity> parseMsgEntities(List<Map<String, ?>> list) {
        List<MsgEntity> msgBodyList = new ArrayList<>();
        String userId = getUserId();
        for (Map<String, ?> map : list) {
            MsgEntity msgEntity = new MsgEntity();
            msgEntity.setMsgId((String) map.get("msgID"));
            String from = (String) map.get("userId");
            if (!TextUtils.isEmpty(from)) {
                msgEntity.setFrom(from);
                // Direction is 0 when the sender equals the current user and 1 otherwise; it stays
                // unset when the sender field is empty.
                msgEntity.setMsgDirect(from.equals(userId) ? 0 : 1);
            }
            msgEntity.setGroupId((String) map.get("groupId"));
            msgEntity.setChatType((String) map.get("chatType"));
            msgEntity.setAppCode((String) map.get("userAppCode"));
            msgEntity.setNickName((String) map.get("userNickName"));
            msgEntity.setMsgVersion(StringUtils.parseLongSafe((String) map.get("msgSeq")));
            String type = (String) map.get("msgType");
            msgEntity.setMsgType(type);
            msgEntity.setMsgTime(DataUtils.parseMillis((String) map.get("time")));
            msgEntity.setDeviceType((String) map.get("deviceType"));
            String msgContent = (String) map.get("msgCentent");
            // Types "101", "121" and "122" carry their content in msgContent1, and every other
            // type in msgContent.
            if ("101".equals(type) || "121".equals(type) || "122".equals(type)) {
                msgEntity.setMsgContent1(msgContent);
            } else {
                msgEntity.setMsgContent(msgContent);
            }
            msgEntity.setMsgStatus(3);
            msgEntity.setIsShowTip(isBappMsg((String) map.get("showType")) ? 1 : 0);
            // A missing showTips value is replaced by the fixed upgrade prompt text.
            msgEntity.setShowTip(TextUtils.isEmpty((String) map.get("showTips")) ? "[由于当前版本过低无法查看此消息，请升级至新版后查看]" : (String) map.get("showTips"));
            msgBodyList.add(msgEntity);
        }
        return msgBodyList;
    }

    private boolean isSkippableMsg(MsgEntity msgEntity) {
        // 不是本地支持的消息，并且云提根据msgType这个字段判定该条消息是本地不支持的时候，(showFlag字段)不入库
        String type = msgEntity.getMsgType();
        // Message types the client handles natively.
        boolean nativeType = "100".equals(type) || "101".equals(type) || "121".equals(type) || "122".equals(type)
                || "123".equals(type) || "401".equals(type) || "405".equals(type) || "406".equals(type)
                || "409".equals(type) || "410".equals(type) || "414".equals(type) || "416".equals(type)
                || "421".equals(type) || "411".equals(type) || "415".equals(type) || "400".equals(type);
        // Example: type "100" in group "g1" gives skip true and a return of false, so it is kept.
        // An unlisted type with isShowTip 0 returns true and is dropped. Any message with an empty
        // group id is dropped.
        boolean skip = (nativeType || msgEntity.getIsShowTip() == 1)
                && !TextUtils.isEmpty(msgEntity.getGroupId());
        return !skip;
    }

    private boolean isBappMsg(String b_App_Msg) {
        if (TextUtils.isEmpty(b_App_Msg)) {
            return false;
        }
        boolean isBap = false;
        try {
            JSONObject jsonObject = new JSONObject(b_App_Msg);
            if (jsonObject.has("bapp")) {
                // True only for a JSON object whose "bapp" value reads as integer 1; an empty
                // string, malformed JSON or a missing key yields false.
                if (jsonObject.optInt("bapp") == 1) {
                    isBap = true;
                }
            }
        } catch (Throwable e) {
        }
        return isBap;
    }

    @Override
    public String getBizType() {
        return "0406";
    }
}
