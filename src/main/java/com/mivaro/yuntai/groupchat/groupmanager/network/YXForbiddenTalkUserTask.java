/*
 * Describes one request that sets whether a single group member may talk. setParams stores the
 * session, group, member id, flag and appCode, and getParams sends them as form fields together
 * with two fixed values. getUrl reads the endpoint from the environment config. parseResponse
 * parses the JSON string in "body" and turns returnCode "Y" into a successful CommonNetResult with
 * no data, and any other code into a failed one carrying returnMsg. Network errors and replies
 * that cannot be parsed give null.
 */
package com.mivaro.yuntai.groupchat.groupmanager.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.CommonNetResult;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class YXForbiddenTalkUserTask extends BaseGroupHttp {

    private String sessionId;
    private String groupId;
    private String groupMemberId;
    private String isForbiddenTalk;
    private String appCode;

    public YXForbiddenTalkUserTask(Context context) {

    }

    @Override
    public AjaxParams getParams() {
        // Built from the current fields, so any field setParams left unset is sent as null.
        AjaxParams requestParams = new AjaxParams();
        requestParams.put("sessionId", sessionId);
        requestParams.put("groupId", groupId);
        requestParams.put("groupMemberId", groupMemberId);
        requestParams.put("isForbiddenTalk", isForbiddenTalk);
        // The caller's appCode travels alongside the fixed sessionAppCode; the two are separate
        // fields.
        requestParams.put("appCode", appCode);
        requestParams.put("sessionAppCode", "SNYT");
        requestParams.put("deviceType", "3");
        return requestParams;
    }

    @Override
    public String getUrl() {
       return YunTaiEnvConfig.getInstance().getForbiddenTalkUserUrl();
    }

    @Override
    public SuningNetResult parseError(VolleyNetError error) {
        YunTaiLog.logDebug("YXForbiddenTalkUserTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        YunTaiLog.logWarning("YXForbiddenTalkUserTask", "_fun#onNetResponse");
        if (response == null) {
            YunTaiLog.logDebug("YXForbiddenTalkUserTask", "_fun#onNetResponse:response is null");
            return null;
        }

        try {
            // The body is a string holding JSON and is parsed again; if it is missing or not JSON,
            // the constructor throws and the method falls through to return null.
            String resultStr = response.optString("body");
            JSONObject resultJson = new JSONObject(resultStr);
            String errorCode = resultJson.optString("returnCode");
            // Only "Y" means success; any other or missing code becomes a failed result whose data
            // is returnMsg.
            if (!"Y".equals(errorCode)) {
                YunTaiLog.logInfo("YXForbiddenTalkUserTask", "_fun#onNetResponse:code = " + errorCode);
                String errorMsg = resultJson.optString("returnMsg");
                return new CommonNetResult<>(false, errorMsg);
            } else {
                YunTaiLog.logInfo("YXForbiddenTalkUserTask", "_fun#onNetResponse:code = " + errorCode);
                return new CommonNetResult<>(true, null);
            }

        } catch (Exception e) {
            YunTaiLog.logDebug("YXForbiddenTalkUserTask", "_fun#onNetResponse error: " + e);
        }
        return null;
    }

    /**
     * One null argument leaves all five fields as they were; non-null values are stored unchanged,
     * because the empty check only replaces empty with empty.
     */
    public void setParams(String sessionId, String groupId,String groupMemberId,String isForbiddenTalk,String appCode) {

        if (sessionId == null || groupId == null || groupMemberId == null || isForbiddenTalk == null || appCode == null) {
            return;
        }
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.groupId = TextUtils.isEmpty(groupId) ? "" : groupId;
        this.groupMemberId = TextUtils.isEmpty(groupMemberId) ? "" : groupMemberId;
        this.isForbiddenTalk = TextUtils.isEmpty(isForbiddenTalk) ? "" : isForbiddenTalk;
        this.appCode = TextUtils.isEmpty(appCode) ? "" : appCode;
    }

    @Override
    public int getRequestMethod() {
        return 1;
    }
}
