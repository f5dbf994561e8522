/*
 * Requests the conversation list from userConversationsUrl and turns the JSON reply into
 * GroupConversationInfoEntity objects. getParams sends the session id and last modify time stored
 * by setQueryArgs, plus two fixed fields. parseResponse unwraps a "body" string, checks returnCode
 * and then walks the "conversations" array. It drops any conversation whose lastModifyTime equals
 * the one stored locally for that group, and it writes each parsed conversation's member banned
 * state to the local database. A rejected or unparsable reply yields null; otherwise a successful
 * CommonNetResult carries the list, which is empty when every conversation was skipped.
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

public class QueryGroupConversationListTask extends BaseGroupHttp {

    private Context context;

    private String sessionId;

    private String lastModifyTime;

    /**
     * Both query fields start as empty strings, so getParams never puts null even when
     * setQueryArgs was not called.
     */
    public QueryGroupConversationListTask(Context context) {
        this.context = context;
        this.sessionId = "";
        this.lastModifyTime = "";
    }

     @Override
    public AjaxParams getParams() {
        AjaxParams igoPostOpenApiHeader = new AjaxParams();

        igoPostOpenApiHeader.put("sessionId", sessionId);
        igoPostOpenApiHeader.put("lastModifyTime", lastModifyTime);
        igoPostOpenApiHeader.put("sessionAppCode", "SNYT");
        igoPostOpenApiHeader.put("startFlag", "1");
        return igoPostOpenApiHeader;
    }

     @Override
    public String getUrl() {
        return YunTaiEnvConfig.userConversationsUrl;
    }

     @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(VolleyNetError netError) {
        YunTaiLog.logDebug("QueryGroupConversationListTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        YunTaiLog.logWarning("QueryGroupConversationListTask", "_fun#onNetResponse:jsonObject = " + jsonObject);

        // A null reply is rejected before the try block, so it never reaches the parsing code.
        if (jsonObject == null) {
            YunTaiLog.logDebug("QueryGroupConversationListTask", "_fun#onNetResponse:response is null");
            return null;
        }

        try {
            // The payload is nested: the outer object holds "body" as a JSON string, which is
            // parsed again into responseInfo. A missing or empty body ends parsing with null.
            String body = jsonObject.optString("body");
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            JSONObject responseInfo = new JSONObject(body);
            String returnCode = responseInfo.optString("returnCode");
            String conversationsStr = responseInfo.optString("conversations");

            // Parsing continues only when returnCode is "Y" and "conversations" is non-empty. The
            // comparison ignores case, so "y" passes too. Anything else returns null.
            if (!"Y".equalsIgnoreCase(returnCode) || TextUtils.isEmpty(conversationsStr)) {
                return null;
            }
            JSONArray conversationsArray = new JSONArray(conversationsStr);
            // An empty array returns null rather than an empty success, so the processor takes it
            // down its failure branch.
            if (conversationsArray.length() <= 0) {
                return null;
            }
            List<GroupConversationInfoEntity> listConversations = new ArrayList<>();
            for (int i = 0; i < conversationsArray.length(); i++) {
                JSONObject conversationInfoJsonObject = conversationsArray.optJSONObject(i);
                // Array entries that are not JSON objects are skipped without affecting the rest.
                if (conversationInfoJsonObject != null) {
                    GroupConversationInfoEntity conversationInfo = new GroupConversationInfoEntity();
                    String conversationId = conversationInfoJsonObject.optString("conversationId");
                    String groupId;
                    // An entry without a conversationId is dropped, because the group id and the
                    // local lookup both come from it.
                    if (!TextUtils.isEmpty(conversationId)) {
                        // Only a leading G is stripped to get the group id. For example, "G1001"
                        // gives "1001", while "1001" is used as is.
                        if (conversationId.startsWith("G")) {
                            groupId = conversationId.replaceFirst("G", "");
                        } else {
                            groupId = conversationId;
                        }
                        String lastModifyTime = conversationInfoJsonObject.optString("lastModifyTime");
                        long dbLastModifyTime = YXGroupChatDataBaseManager.getGroupLastModifyTime(context, groupId);
                        // 修改时间与本地记录一致的会话不再解析
                        if (!TextUtils.isEmpty(lastModifyTime) && Long.parseLong(lastModifyTime) == dbLastModifyTime) {
                            continue;
                        }
                        conversationInfo.setConversationId(conversationId);
                        conversationInfo.setLastModifyTime(conversationInfoJsonObject.optString("lastModifyTime"));
                        conversationInfo.setSessionName(conversationInfoJsonObject.optString("sessionName"));
                        conversationInfo.setSessionImage(conversationInfoJsonObject.optString("sessionImage"));
                        conversationInfo.setSessionUserNum(conversationInfoJsonObject.optString("sessionUserNum"));
                        conversationInfo.setUserReadSeq(conversationInfoJsonObject.optString("userReadSeq"));
                        conversationInfo.setCurrentMessageSeq(conversationInfoJsonObject.optString("currentMessageSeq"));
                        conversationInfo.setUnReadNum(conversationInfoJsonObject.optString("unReadNum"));
                        conversationInfo.setGroupType(conversationInfoJsonObject.optString("groupType"));//群类型
                        conversationInfo.setActivityName(conversationInfoJsonObject.optString("catalogId"));
                        conversationInfo.setCompanyCode(conversationInfoJsonObject.optString("companyCode"));
                        conversationInfo.setGroupNote(conversationInfoJsonObject.optString("groupNote"));
                        conversationInfo.setExtraInfo(conversationInfoJsonObject.optString("historySwitch"));//额外信息：historySwitch

                        // lastMessageInfo arrives as a JSON string. When present it is parsed into
                        // a MessageInfo, and malformed JSON here aborts the whole response through
                        // the catch.
                        String lastMessageInfoStr = conversationInfoJsonObject.optString("lastMessageInfo");
                        if (!TextUtils.isEmpty(lastMessageInfoStr)) {
                            JSONObject lastMessageInfoJsonObject = new JSONObject(lastMessageInfoStr);
                            GroupConversationInfoEntity.MessageInfo lastMessageInfo = new GroupConversationInfoEntity.MessageInfo();
                            String userId = lastMessageInfoJsonObject.optString("userId");
                            lastMessageInfo.setUserId(userId);
                            lastMessageInfo.setSendTime(lastMessageInfoJsonObject.optString("sendTime"));
                            String userName = lastMessageInfoJsonObject.optString("nickName");
                            lastMessageInfo.setNickName(userName);
                            lastMessageInfo.setMessageSeq(lastMessageInfoJsonObject.optString("messageSeq"));
                            lastMessageInfo.setMsgType(lastMessageInfoJsonObject.optString("msgType"));
                            String content = lastMessageInfoJsonObject.optString("content");
                            // The stored content is the text after
                            // GroupMessageUtils.replacePlaceholders, run with the sender's id and
                            // nick name, not the raw server content.
                            String showContent = GroupMessageUtils.replacePlaceholders(context, content, userId, userName);
                            lastMessageInfo.setContent(showContent);
                            lastMessageInfo.setMsgExtra(lastMessageInfoJsonObject.optString("showType"));
                            lastMessageInfo.setMsgStatus(lastMessageInfoJsonObject.optString("showTips"));

                            conversationInfo.setLastMessageInfo(lastMessageInfo);

                        }
                        String sessionPropertyStr = conversationInfoJsonObject.optString("sessionProperty");
                        if (!TextUtils.isEmpty(sessionPropertyStr)) {
                            JSONObject sessionProperty = new JSONObject(sessionPropertyStr);
                            GroupConversationInfoEntity.SessionProperty sessionProperty2 = new GroupConversationInfoEntity.SessionProperty();
                            sessionProperty2.setIsDismiss(sessionProperty.optString("isDismiss"));
                            sessionProperty2.setSessionCode(sessionProperty.optString("isGroupForbiddenTalk"));

                            // Parsing has a side effect here: it writes the isForbiddenTalk flag
                            // for the current user into the local database for this group. The
                            // group key is the conversation id with every G removed, so "G1001"
                            // becomes "1001". The write happens before the entry finishes parsing,
                            // so a later exception still leaves it in place.
                            YXGroupChatDataBaseManager.updateGroupMemberBannedState(context,sessionProperty.optString("isForbiddenTalk"),
                                    conversationInfo.getConversationId().replace("G",""),
                                    YXGroupChatDataBaseManager.getCurrentUserId(context),
                                    null);

                            sessionProperty2.setDisturb(sessionProperty.optString("disturb"));
                            sessionProperty2.setIsTop(sessionProperty.optString("isTop"));
                            sessionProperty2.setHasAt(sessionProperty.optString("hasAt"));
                            sessionProperty2.setIsQuit(sessionProperty.optString("isQuit"));
                            sessionProperty2.setMaxViewSeq(sessionProperty.optString("maxViewSeq"));
                            sessionProperty2.setMinViewSeq(sessionProperty.optString("minViewSeq"));

                            sessionProperty2.setRole(StringUtils.parseIntSafe(sessionProperty.optString("role")));
                            conversationInfo.setSessionProperty(sessionProperty2);
                        }
                        String specialUsersStr = conversationInfoJsonObject.optString("specialUsers");
                        if (!TextUtils.isEmpty(specialUsersStr)) {
                            // specialUsers is also a JSON string. An empty array leaves
                            // specialUsers unset rather than setting an empty list.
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
                        // An entry is added only after all of its nested parts parsed without
                        // throwing.
                        listConversations.add(conversationInfo);
                    }
                }
            }
            // This is a success even when every entry was skipped and the list is empty. In that
            // case the processor's deliverResult passes null to its callback.
            return new CommonNetResult<List<GroupConversationInfoEntity>>(true, listConversations);
        } catch (Exception e) {
            // Any parse failure, such as a bad number or malformed nested JSON, discards the whole
            // list, and the method falls through to return null.
            YunTaiLog.logError("QueryGroupConversationListTask", "_fun#onNetResponse:response parse occurred exception");
        }
        return null;
    }

    /**
     * Null or empty args become "", so the request sends empty values rather than null.
     */
    public void setQueryArgs(String sessionId, String lastModifyTime) {
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.lastModifyTime = TextUtils.isEmpty(lastModifyTime) ? "" : lastModifyTime;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetNewNavChannelTask{");
        sb.append("context=").append(context);
        sb.append(", sessionId='").append(sessionId).append('\'');
        sb.append(", lastModifyTime='").append(lastModifyTime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
