/*
 * Fetches the full member list of one group over HTTP and turns the JSON reply into a
 * GroupManagerInfoEntity for the result listener. setParams stores the session id, group id and
 * version first. getParams, getUrl and getRequestMethod then describe the request to
 * BaseGroupHttp, and parseResponse and parseError convert what comes back. A "Y" return code
 * yields a successful result carrying the version, member count and member entities. Any other
 * code yields a failed result carrying the server message, and a network error or any parse
 * problem yields null.
 */
package com.mivaro.yuntai.groupchat.groupmanager.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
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

public class YXQueryAllGroupMemberTask extends BaseGroupHttp {
    /**
     * Filled only by setParams and null until it assigns them; getParams sends whatever these
     * fields hold at request time.
     */
    private String sessionId;
    private String groupId;
    private String version;
    /**
     * Used only to look up the current user id that is stamped on each parsed member.
     */
    private Context context;

    public YXQueryAllGroupMemberTask(Context context) {
        this.context = context;
    }

    @Override
    public int getRequestMethod() {
        return 1;
    }

    @Override
    public AjaxParams getParams() {
        // Combines the three fields set by setParams with two fixed values that every task in this
        // package sends the same way.
        AjaxParams params = new AjaxParams();
        params.put("sessionId",sessionId);
        params.put("groupId",groupId);
        params.put("version",version);
        params.put("sessionAppCode","SNYT");
        params.put("deviceType","3");
        return params;
    }

    @Override
    public String getUrl() {
        return YunTaiEnvConfig.getInstance().getGroupMembersUrl();
    }

    @Override
    public SuningNetResult parseError(VolleyNetError error) {
        // A network error is not turned into a result: it returns null, the same value a parse
        // failure gives, so a processor reports it as failed(null).
        YunTaiLog.logDebug("YXQueryAllGroupMemberTask","_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        YunTaiLog.logWarning("YXQueryAllGroupMemberTask","_fun#onNetResponse");
        if (response == null){
            YunTaiLog.logDebug("YXQueryAllGroupMemberTask","_fun#onNetResponse:response is null");
            return null;
        }

        try {
            // The real payload is a JSON string nested under "body"; optString gives "" when it is
            // absent, and new JSONObject("") throws, so a missing body ends in the catch and null.
            String body = response.optString("body");
            JSONObject object = new JSONObject(body);
            String code = object.optString("returnCode");
            // Only an exact "Y" counts as success; a missing returnCode becomes "" and takes the
            // failure branch.
            if("Y".equals(code)){
                YunTaiLog.logInfo("YXQueryAllGroupMemberTask","_fun#onNetResponse:code = "+code);
                GroupManagerInfoEntity groupManagerInfoEntity = new GroupManagerInfoEntity();
                String ver = object.optString("version");
                String count =  object.optString("groupMemberNum");
                groupManagerInfoEntity.setVersion(ver);
                groupManagerInfoEntity.setOwnerId(count);
                String listStr = object.optString("memberList");
                // memberList is also a nested JSON string; if it is absent, new JSONArray("")
                // throws, so even a "Y" reply without it returns null rather than an empty list.
                JSONArray jsonArray = new JSONArray(listStr);
                List<GroupMemberEntity> members = new ArrayList<>();
                if(jsonArray.length() > 0){
                    for (int i=0;i<jsonArray.length();i++){
                        // optJSONObject returns null for an element that is not an object, and the
                        // next optString call then throws; the catch turns the whole reply into
                        // null, so one bad entry discards every member.
                        JSONObject channelObject = jsonArray.optJSONObject(i);
                        GroupMemberEntity entity = new GroupMemberEntity();
                        entity.setName(channelObject.optString("nickName"));
                        entity.setUserName(channelObject.optString("userName"));
                        entity.setFriendId(channelObject.optString("userId"));
                        entity.setGroupMemberPortraitUrl(channelObject.optString("userImage"));
                        entity.setGroupMemberRole(channelObject.optString("userRole"));
                        entity.setIsMemberForbidden(channelObject.optString("isForbiddenTalk"));
                        entity.setMemberState(channelObject.optString("userState"));
                        entity.setAppCode(channelObject.optString("appCode"));
                        entity.setGroupId(channelObject.optString("groupId"));
                        // The same current user id is looked up again for every member, so all
                        // entities carry an identical value.
                        entity.setCurrentUserId(YXGroupChatDataBaseManager.getCurrentUserId(context));
                        members.add(entity);
                    }
                }
                groupManagerInfoEntity.setMembers(members);

                // Example: returnCode "Y", version "12" and a two-element memberList give a
                // successful result whose entity has version "12" and a list of two members.
                return new CommonNetResult<GroupManagerInfoEntity>(true,groupManagerInfoEntity);

            }else {
                YunTaiLog.logInfo("YXQueryAllGroupMemberTask","_fun#onNetResponse:code = "+code);
                String msg = object.optString("returnMsg");
                // The failure result carries returnMsg as its data ("" if absent), and processors
                // cast that data to String.
                return new CommonNetResult<String>(false,msg);
            }
        }catch (Exception e){
            YunTaiLog.logDebug("YXQueryAllGroupMemberTask","_fun#onNetResponse error: "+e);
        }
        return null;
    }

    /**
     * Assigns only when both sessionId and groupId are non-null; otherwise all three fields keep
     * their previous values. A null version is stored as "", and an empty argument is stored as
     * "".
     */
    public void setParams(String sessionId,String groupId,String version){
        if(sessionId != null && groupId != null ){
            if(TextUtils.isEmpty(sessionId)){
                sessionId = "";
            }
            this.sessionId = sessionId;
            if(TextUtils.isEmpty(groupId)){
                groupId = "";
            }
            this.groupId = groupId;
            if(TextUtils.isEmpty(version)){
                version = "";
            }
            this.version = version;
        }
    }
}
