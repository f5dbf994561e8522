/*
 * Requests a single conversation by id from userConversationByIdUrl and parses the reply into one
 * GroupConversationInfoEntity. getParams sends the session and conversation ids from setQueryArgs
 * with a fixed app code. parseResponse unwraps the "body" string, checks returnCode, then reads
 * the "conversation" object and its nested lastMessageInfo, sessionProperty and specialUsers
 * strings. Unlike the list task it does no lastModifyTime comparison, so a valid reply always
 * yields an entity. Parsing also writes the current user's banned state to the local database, and
 * any rejected reply or parse exception yields null.
 */
package com.mivaro.yuntai.groupchat.groupconversation;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.GroupConversationInfoEntity;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.grouputils.GroupMessageUtils;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.CommonNetResult;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryGroupConversationTask extends BaseGroupHttp {

    private Context context;

    private String sessionId;

    /**
     * 会话ID
     **/
    private String conversationId;

    /**
     * Both query fields default to "", so getParams never sends null.
     */
    public QueryGroupConversationTask(Context context) {
        this.context = context;
        this.sessionId = "";
        this.conversationId = "";
    }

    @Override
    public AjaxParams getParams() {
        AjaxParams params = new AjaxParams();
        params.put("sessionId", sessionId);
        params.put("conversationId", conversationId);
        params.put("sessionAppCode", "SNYT");
        return params;
    }

    @Override
    public String getUrl() {
        return YunTaiEnvConfig.userConversationByIdUrl;
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(VolleyNetError netError) {
        YunTaiLog.logDebug("QueryGroupConversationTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        YunTaiLog.logWarning("QueryGroupConversationTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
        if (jsonObject == null) {
            YunTaiLog.logDebug("QueryGroupConversationTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            // The reply is nested: "body" holds a JSON string that is parsed again. An empty body
            // ends parsing with null.
            String body = jsonObject.optString("body");
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            JSONObject responseInfo = new JSONObject(body);
            String returnCode = responseInfo.optString("returnCode");
            String conversationStr = responseInfo.optString("conversation");
            // Parsing goes on only when returnCode equals "Y", ignoring case, and the
            // "conversation" string is non-empty.
            if (!"Y".equalsIgnoreCase(returnCode) || TextUtils.isEmpty(conversationStr)) {
                return null;
            }

            JSONObject conversationJSONObject = new JSONObject(conversationStr);
            GroupConversationInfoEntity conversationInfo = new GroupConversationInfoEntity();

            String conversationId = conversationJSONObject.optString("conversationId");
            // A conversation without an id rejects the whole reply, since the database update
            // below derives the group key from it.
            if (TextUtils.isEmpty(conversationId)) {
                return null;
            }
            conversationInfo.setConversationId(conversationId);
            conversationInfo.setLastModifyTime(conversationJSONObject.optString("lastModifyTime"));
            conversationInfo.setSessionName(conversationJSONObject.optString("sessionName"));
            conversationInfo.setSessionImage(conversationJSONObject.optString("sessionImage"));
            conversationInfo.setSessionUserNum(conversationJSONObject.optString("sessionUserNum"));
            conversationInfo.setUserReadSeq(conversationJSONObject.optString("userReadSeq"));
            conversationInfo.setCurrentMessageSeq(conversationJSONObject.optString("currentMessageSeq"));
            conversationInfo.setUnReadNum(conversationJSONObject.optString("unReadNum"));
            conversationInfo.setGroupType(conversationJSONObject.optString("groupType"));
            conversationInfo.setCompanyCode(conversationJSONObject.optString("companyCode"));
            conversationInfo.setGroupNote(conversationJSONObject.optString("groupNote"));
            conversationInfo.setActivityName(conversationJSONObject.optString("catalogId"));
            conversationInfo.setExtraInfo(conversationJSONObject.optString("historySwitch"));
            // lastMessageInfo is a JSON string. Malformed content aborts the whole reply through
            // the catch.
            String lastMessageInfoStr = conversationJSONObject.optString("lastMessageInfo");
            if (!TextUtils.isEmpty(lastMessageInfoStr)) {
                JSONObject lastMessageInfoJSONObject = new JSONObject(lastMessageInfoStr);
                GroupConversationInfoEntity.MessageInfo lastMessage = new GroupConversationInfoEntity.MessageInfo();
                String userId = lastMessageInfoJSONObject.optString("userId");
                lastMessage.setUserId(userId);
                lastMessage.setSendTime(lastMessageInfoJSONObject.optString("sendTime"));
                String userName = lastMessageInfoJSONObject.optString("nickName");
                lastMessage.setNickName(userName);
                lastMessage.setMessageSeq(lastMessageInfoJSONObject.optString("messageSeq"));
                lastMessage.setMsgType(lastMessageInfoJSONObject.optString("msgType"));
                String content = lastMessageInfoJSONObject.optString("content");
                // Stores display text produced by GroupMessageUtils.replacePlaceholders from the
                // sender's id and nick name, not the raw content.
                String showContent = GroupMessageUtils.replacePlaceholders(context, content, userId, userName);
                lastMessage.setContent(showContent);
                lastMessage.setMsgExtra(lastMessageInfoJSONObject.optString("showType"));
                lastMessage.setMsgStatus(lastMessageInfoJSONObject.optString("showTips"));

                conversationInfo.setLastMessageInfo(lastMessage);
            }

            String sessionPropertyStr = conversationJSONObject.optString("sessionProperty");
            if (!TextUtils.isEmpty(sessionPropertyStr)) {
                JSONObject sessionPropertyJSONObject = new JSONObject(sessionPropertyStr);
                GroupConversationInfoEntity.SessionProperty sessionProperty = new GroupConversationInfoEntity.SessionProperty();
                sessionProperty.setIsDismiss(sessionPropertyJSONObject.optString("isDismiss"));
                sessionProperty.setIsForbiddenTalk(sessionPropertyJSONObject.optString("isGroupForbiddenTalk"));

                // Parsing has a side effect here: it writes the isForbiddenTalk flag for the
                // current user into the local database. Every G is removed from the conversation
                // id to form the key, so "G1001" becomes "1001". The write stays even if later
                // parsing throws.
                YXGroupChatDataBaseManager.updateGroupMemberBannedState(context, sessionPropertyJSONObject.optString("isForbiddenTalk"),
                        conversationInfo.getConversationId().replace("G",""),
                        YXGroupChatDataBaseManager.getCurrentUserId(context),
                        null);

                sessionProperty.setDisturb(sessionPropertyJSONObject.optString("disturb"));
                sessionProperty.setIsTop(sessionPropertyJSONObject.optString("isTop"));
                sessionProperty.setHasAt(sessionPropertyJSONObject.optString("hasAt"));
                sessionProperty.setIsQuit(sessionPropertyJSONObject.optString("isQuit"));
                sessionProperty.setMaxViewSeq(sessionPropertyJSONObject.optString("maxViewSeq"));
                sessionProperty.setMinViewSeq(sessionPropertyJSONObject.optString("minViewSeq"));

                sessionProperty.setRole(StringUtils.parseIntSafe(sessionPropertyJSONObject.optString("role")));
                conversationInfo.setSessionProperty(sessionProperty);
            }
            String specialUsersStr = conversationJSONObject.optString("specialUsers");
            if (!TextUtils.isEmpty(specialUsersStr)) {
                // An empty specialUsers array leaves the field unset rather than setting an empty
                // list.
                JSONArray specialUsersJsonArray = new JSONArray(specialUsersStr);
                if (specialUsersJsonArray.length() > 0) {
                    List<GroupConversationInfoEntity.UserRole> listUserRoles = new ArrayList<>();
                    for (int j = 0; j < specialUsersJsonArray.length(); j++) {
                        JSONObject userRoleJsonObject = specialUsersJsonArray.optJSONObject(j);
                        GroupConversationInfoEntity.UserRole userRole = new GroupConversationInfoEntity.UserRole();
                        userRole.setUserId(userRoleJsonObject.optString("userId"));
                        userRole.setUserRole(userRoleJsonObject.optString("userRole"));
                        userRole.setAppCode(userRoleJsonObject.optString("appCode"));
                        listUserRoles.add(userRole);
                    }
                    conversationInfo.setSpecialUsers(listUserRoles);
                }
            }
            // Reached only when every nested part parsed. The processor then passes this entity
            // straight to its callback.
            return new CommonNetResult<GroupConversationInfoEntity>(true, conversationInfo);
        } catch (Exception e) {
            YunTaiLog.logError("QueryGroupConversationTask", "_fun#onNetResponse:response parse occurred exception");
        }
        return null;
    }

    /**
     * Null or empty args are stored as "", so the request carries empty values rather than null.
     */
    public void setQueryArgs(String sessionId, String conversationId) {
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.conversationId = TextUtils.isEmpty(conversationId) ? "" : conversationId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetNewNavChannelTask{");
        sb.append("context=").append(context);
        sb.append(", sessionId='").append(sessionId).append('\'');
        sb.append(", conversationId='").append(conversationId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
