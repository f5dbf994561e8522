/*
 * Describes the HTTP request that fetches one group member's current profile and turns the reply
 * into a CommonNetResult. setParams stores the identifiers that getParams reads later, so it must
 * run before the request is sent. The overrides give BaseGroupHttp the URL, method code and
 * parameters, and convert replies or errors into results.
 */
package com.mivaro.yuntai.groupchat.groupmember;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.CommonNetResult;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class CheckGroupMemberUpdateTask extends BaseGroupHttp {

    private String groupId;

    private String userId;

    private String appCode;

    public CheckGroupMemberUpdateTask(Context context) {
    }

    @Override
    public AjaxParams getParams() {
        AjaxParams params = new AjaxParams();
        // The session id is read when getParams runs, not when the task is built; sessionAppCode
        // and deviceType are fixed for every request.
        params.put("sessionId", ConnectionManager.getInstance().getSessionId());
        params.put("groupId", groupId);
        params.put("userId", userId);
        params.put("appCode", appCode);
        params.put("sessionAppCode", "SNYT");
        params.put("deviceType", "3");
        return params;
    }

    @Override
    public int getRequestMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return YunTaiEnvConfig.getInstance().getUpdateGroupMemberUrl();
    }

    @Override
    public SuningNetResult parseError(VolleyNetError error) {
        YunTaiLog.logDebug("CheckGroupMemberUpdateT", "_fun#onNetErrorResponse");
        // A network error produces no result object, and only a log line records it.
        return null;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        YunTaiLog.logWarning("CheckGroupMemberUpdateT", "_fun#onNetResponse:" + jsonObject);
        if (jsonObject == null) {
            YunTaiLog.logDebug("CheckGroupMemberUpdateT", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            // The reply's "body" is itself a JSON string and is parsed a second time; a missing
            // body gives optString's empty string, new JSONObject then throws, and the catch
            // returns null.
            String body = jsonObject.optString("body");
            JSONObject json = new JSONObject(body);
            String code = json.optString("returnCode");
            YunTaiLog.logWarning("CheckGroupMemberUpdateT", "_fun#onNetResponse:code = " + code);
            if ("Y".equals(code)) {
                // optString returns "" for absent keys, so every array slot is non-null; the order
                // is userName, userImage, nickName, which YXGroupMemberInfoActivity unpacks by
                // index.
                String userName = json.optString("userName");
                String userImage = json.optString("userImage");
                String nickName = json.optString("nickName");
                String[] data = {userName, userImage, nickName};
                return new CommonNetResult<>(true, data);
            } else {
                // Any returnCode other than "Y", including a missing one, is a failure with no
                // data.
                return new CommonNetResult<>(false, null);
            }
        } catch (Exception e) {
            YunTaiLog.logDebug("CheckGroupMemberUpdateT", "_fun#onNetResponse error: " + e);
            return null;
        }

    }

    public void setParams(String groupId, String userId, String appCode) {
        this.groupId = groupId;
        this.userId = userId;
        this.appCode = appCode;
    }
}
