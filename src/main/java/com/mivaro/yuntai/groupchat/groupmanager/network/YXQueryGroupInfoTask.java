/*
 * Fetches one group's details together with its member list. The group's own settings, the current
 * user's settings in that group and every member are combined into a single
 * GroupManagerInfoEntity. setParams fills sessionId and groupId, getParams and getUrl describe the
 * request, and parseResponse reads the reply. Unlike the other tasks here, a non-"Y" return code
 * produces null instead of a failed result, just as parse and network errors do, so callers see
 * only success or null.
 */
package com.mivaro.yuntai.groupchat.groupmanager.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.GroupInfoEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.groupmanager.GroupManagerInfoEntity;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.CommonNetResult;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class YXQueryGroupInfoTask extends BaseGroupHttp {
    /**
     * Used only for the current user id, which is stamped on the group entity and on each member.
     */
    private Context context;
    private String sessionId;
    private String groupId;

    public YXQueryGroupInfoTask(Context context){
        this.context = context;
    }

    @Override
    public int getRequestMethod() {
        return 1;
    }

    @Override
    public AjaxParams getParams() {
        // Sends the two ids from setParams plus the same fixed values the other tasks in this
        // package use.
        AjaxParams params = new AjaxParams();
        params.put("sessionId",sessionId);
        params.put("groupId",groupId);
        params.put("sessionAppCode","SNYT");
        params.put("deviceType","3");
        return params;
    }

    @Override
    public String getUrl() {
        return YunTaiEnvConfig.getInstance().getGroupInfoUrl();
    }

    @Override
    public SuningNetResult parseError(VolleyNetError error) {
        // Network errors return null, which the processor reports as failed(null).
        YunTaiLog.logDebug("YXQueryGroupInfoTask","_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        YunTaiLog.logWarning("YXQueryGroupInfoTask","_fun#onNetResponse");
        if (response == null){
            YunTaiLog.logDebug("YXQueryGroupInfoTask","_fun#onNetResponse:response is null");
            return null;
        }


        try {
            // The payload is a JSON string nested under "body"; if it is absent, "" makes new
            // JSONObject throw, and the catch returns null.
            String body = response.optString("body");
            JSONObject object = new JSONObject(body);
            String code = object.optString("returnCode");

            // Any other code falls to the logging branch and ends at the final return null;
            // returnMsg is never read, so no server message reaches the caller.
            if("Y".equals(code)){
                YunTaiLog.logInfo("YXQueryGroupInfoTask","_fun#onNetResponse:code = "+code);
                GroupManagerInfoEntity groupManagerInfoEntity = new GroupManagerInfoEntity();
                String groupInfo = object.optString("groupInfo");
                // groupInfo is itself a nested JSON string; if it is missing, the constructor
                // throws and the whole reply becomes null.
                JSONObject groupInfoObject = new JSONObject(groupInfo);
                GroupInfoEntity groupInfoEntity = new GroupInfoEntity();
                groupInfoEntity.setGroupNickName(groupInfoObject.optString("groupName"));
                groupInfoEntity.setGroupPortraitUrl(groupInfoObject.optString("groupImage"));
                // optInt gives 0 when memberNum is missing or not numeric, so the stored count is
                // then the string "0"; a value of 25 becomes "25".
                groupInfoEntity.setGroupUserNum(groupInfoObject.optInt("memberNum")+"");
                groupInfoEntity.setGroupNotice(groupInfoObject.optString("groupNote"));
                groupInfoEntity.setGroupBackground(groupInfoObject.optString("groupWelcome"));
                groupInfoEntity.setGroupCreator(groupInfoObject.optString("groupIntro"));
                groupInfoEntity.setIsForbiddenTalk(groupInfoObject.optString("isForbiddenTalk"));
                groupInfoEntity.setCurrentUserId(YXGroupChatDataBaseManager.getCurrentUserId(context));
                groupInfoEntity.setGroupId(groupInfoObject.optString("groupId"));
                String userProperty = object.optString("userProperty");
                // userProperty is parsed only after the group fields are set, but if it is missing
                // the parse throws and the partly filled entity is discarded.
                JSONObject userPropertyObject = new JSONObject(userProperty);
                groupInfoEntity.setGroupMyNickName(userPropertyObject.optString("nickname"));
                groupInfoEntity.setGroupMute(StringUtils.parseIntSafe(userPropertyObject.optString("disturb")));

                // optInt again: a missing groupType is stored as 0.
                groupInfoEntity.setGroupType(groupInfoObject.optInt("groupType"));
                groupInfoEntity.setGroupAlias(groupInfoObject.optString("catalogId"));
                String listStr = object.optString("memberList");
                // memberList must be present as a JSON string; an absent list makes new
                // JSONArray("") throw, returning null instead of an empty member list.
                JSONArray jsonArray = new JSONArray(listStr);
                List<GroupMemberEntity> members = new ArrayList<>();
                if(jsonArray.length() > 0){
                    for (int i=0;i<jsonArray.length();i++){
                        // A non-object element gives null here, the next optString throws, and the
                        // catch discards the entire reply.
                        JSONObject channelObject = jsonArray.optJSONObject(i);
                        GroupMemberEntity entity = new GroupMemberEntity();

                        entity.setName(channelObject.optString("nickName"));
                        entity.setUserName(channelObject.optString("userName"));
                        entity.setFriendId(channelObject.optString("userId"));
                        entity.setGroupMemberPortraitUrl(channelObject.optString("userImage"));
                        entity.setGroupMemberRole(channelObject.optString("userRole"));
                        entity.setIsMemberForbidden(channelObject.optString("isForbiddenTalk"));
                        entity.setMemberState(channelObject.optString("userState"));
                        entity.setGroupId(channelObject.optString("groupId"));
                        entity.setCurrentUserId(YXGroupChatDataBaseManager.getCurrentUserId(context));
                        entity.setAppCode(channelObject.optString("appCode"));
                        members.add(entity);
                    }
                }
                groupManagerInfoEntity.setGroupInfo(groupInfoEntity);
                groupManagerInfoEntity.setMembers(members);
                // The entity carries both the group info and the members; this is the only
                // non-null result this method returns.
                return new CommonNetResult<GroupManagerInfoEntity>(true,groupManagerInfoEntity);
            }else {
                YunTaiLog.logInfo("YXQueryGroupInfoTask","_fun#onNetResponse:code = "+code);
            }
        }catch (Exception e){
            YunTaiLog.logDebug("YXQueryGroupInfoTask","_fun#onNetResponse error: "+e);
        }
        return null;
    }

    /**
     * Assigns only when both ids are non-null, and otherwise keeps the previous values; an empty
     * id is stored as "".
     */
    public void setParams(String sessionId,String groupId){
        if(sessionId != null && groupId != null ){
            if(TextUtils.isEmpty(sessionId)){
                sessionId = "";
            }
            this.sessionId = sessionId;
            if(TextUtils.isEmpty(groupId)){
                groupId = "";
            }
            this.groupId = groupId;
        }
    }
}
