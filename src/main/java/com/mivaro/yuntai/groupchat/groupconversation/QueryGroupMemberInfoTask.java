/*
 * Requests the member details of one group and turns the JSON reply into a list of
 * GroupMemberEntity objects. Callers set the session, group and member ids with setQueryParams
 * before the request is sent, because getParams reads those fields and parseResponse stamps each
 * parsed member with the stored groupId. parseResponse unwraps a JSON string held in "body",
 * requires returnCode "Y" and a non-empty members array, and wraps the list in a successful
 * CommonNetResult. Every other outcome, including a network error, yields null. The context is
 * used only to look up the current user id written onto each member.
 */
package com.mivaro.yuntai.groupchat.groupconversation;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.utils.PinyinUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.CommonNetResult;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryGroupMemberInfoTask extends BaseGroupHttp {
    private Context context;// 上下文
    private String sessionId = "";// 用户标识
    /**
     * Sent as a request parameter and also copied into every parsed member, so it should name the
     * group the request is for.
     */
    private String groupId = "";// 群组Id
    private String groupMemberId = "";// 群成员ID：群成员编号

    /**
     * 构造方法
     */
    public QueryGroupMemberInfoTask(Context context) {
        this.context = context;
    }

    @Override
    public AjaxParams getParams() {
        // Values come straight from the fields, which stay empty strings until setQueryParams
        // runs; sessionAppCode and deviceType are fixed for every request.
        AjaxParams param = new AjaxParams();
        param.put("sessionId", sessionId);
        param.put("groupId", groupId);
        param.put("groupMemberId", groupMemberId);
        param.put("sessionAppCode", "SNYT");
        param.put("deviceType", "3");
        return param;
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return YunTaiEnvConfig.groupMemberInfoUrl;
    }

    @Override
    public SuningNetResult parseError(VolleyNetError error) {
        // Network errors are only logged, and the caller gets null, the same result as a reply
        // that fails to parse.
        YunTaiLog.logDebug("QueryGroupMemberInfoTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        YunTaiLog.logWarning("QueryGroupMemberInfoTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
        if (jsonObject == null) {
            YunTaiLog.logDebug("QueryGroupMemberInfoTask", "_fun#onNetResponse:response is null");
            return null;
        }

        try {
            // The payload is itself a JSON string nested under "body", so it is parsed a second
            // time; a missing or empty body returns null.
            String body = jsonObject.optString("body");
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            JSONObject jObjectBody = new JSONObject(body);
            String returnCode = jObjectBody.optString("returnCode");
            String members = jObjectBody.optString("members");
            // The returnCode check ignores case, so "y" also passes; an empty members string skips
            // array parsing and falls through to null.
            if ("Y".equalsIgnoreCase(returnCode) && !TextUtils.isEmpty(members)) {
                JSONArray jArrayMembers = new JSONArray(members);
                // An empty array also ends in null rather than an empty success result, so callers
                // cannot tell no members apart from a failure.
                if (jArrayMembers.length() > 0) {
                    List<GroupMemberEntity> groupMembers = new ArrayList<>();// 群成员结果列表
                    for (int i = 0; i < jArrayMembers.length(); i++) {
                        JSONObject memberObj = jArrayMembers.optJSONObject(i);
                        GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                        groupMemberEntity.setFriendId(memberObj.optString("userId"));
                        groupMemberEntity.setGroupId(groupId);
                        groupMemberEntity.setAppCode(memberObj.optString("appCode"));
                        groupMemberEntity.setName(memberObj.optString("nickName"));
                        // The sort key is derived from the nickname just set, not read from the
                        // reply.
                        groupMemberEntity.setHumpPinYin(PinyinUtils.toPinyin(groupMemberEntity.getName()));
                        groupMemberEntity.setUserName(memberObj.optString("userName"));
                        groupMemberEntity.setGroupMemberPortraitUrl(memberObj.optString("userImage"));
                        groupMemberEntity.setGroupMemberRole(memberObj.optString("userRole"));
                        groupMemberEntity.setIsMemberForbidden(memberObj.optString("isForbiddenTalk"));
                        groupMemberEntity.setMemberState(memberObj.optString("userState"));
                        // The current user id is looked up again for each member, but it is the
                        // same value for the whole list.
                        groupMemberEntity.setCurrentUserId(YXGroupChatDataBaseManager.getCurrentUserId(context));
                        groupMemberEntity.setIsRobot(memberObj.optString("isRobot"));
                        groupMembers.add(groupMemberEntity);
                    }
                    return new CommonNetResult<>(true, groupMembers);
                }
            }
        } catch (Exception e) {
            // Any parse exception is logged and the method falls through to the null return below.
            YunTaiLog.logDebug("QueryGroupMemberInfoTask", "_fun#onNetResponse error: " + e);
        }
        return null;
    }

    /**
     * 拉取数据关键参数设置
     *
     * @param sessionId 用户标识
     * @param groupId 群组Id
     * @param groupMemberId 群成员ID：群成员编号
     */
    public void setQueryParams(String sessionId, String groupId, String groupMemberId) {
        // Null or empty arguments are stored as "", so getParams never puts a null value.
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.groupId = TextUtils.isEmpty(groupId) ? "" : groupId;
        this.groupMemberId = TextUtils.isEmpty(groupMemberId) ? "" : groupMemberId;
    }

    @Override
    public String toString() {
        return "QueryGroupMemberInfoTask{" +
                "context=" + context +
                ", sessionId='" + sessionId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupMemberId='" + groupMemberId + '\'' +
                '}';
    }
}
