/*
 * Sends a request that removes the member groupMemberId from groupId and reduces the reply to
 * success or failure. setParams must run first. getParams then sends the three ids plus fixed
 * values to the URL taken from the environment config. A "Y" return code gives a successful result
 * with no data, and any other code gives a failed result with the server message. Network or parse
 * errors give null.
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

/**
 * 功能描述:群成员退群task
 */

public class YXQuitGroupByAdminTask extends BaseGroupHttp {
    private String sessionId;
    private String groupId;
    /**
     * Id of the member being removed; like the other two fields, it is set only through setParams.
     */
    private String groupMemberId;

    public YXQuitGroupByAdminTask(Context context){
    }

    @Override
    public int getRequestMethod() {
        return 1;
    }

    @Override
    public AjaxParams getParams() {
        // Builds the form from the three ids and the two fixed values shared by every task in this
        // package.
        AjaxParams params = new AjaxParams();
        params.put("sessionId",sessionId);
        params.put("groupId",groupId);
        params.put("groupMemberId",groupMemberId);
        params.put("sessionAppCode","SNYT");
        params.put("deviceType","3");
        return params;
    }

    @Override
    public String getUrl() {
        return YunTaiEnvConfig.getInstance().getQuitGroupByAdminUrl();
    }

    @Override
    public SuningNetResult parseError(VolleyNetError error) {
        // Network errors produce null, which the processor reports as failed(null).
        YunTaiLog.logDebug("YXQuitGroupByAdminTask","_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        YunTaiLog.logWarning("YXQuitGroupByAdminTask","_fun#onNetResponse");
        if (response == null){
            YunTaiLog.logDebug("YXQuitGroupByAdminTask","_fun#onNetResponse:response is null");
            return null;
        }

        try {
            // The payload is a JSON string nested under "body"; a missing body makes new
            // JSONObject("") throw and ends in null.
            String body = response.optString("body");
            JSONObject object = new JSONObject(body);
            String code = object.optString("returnCode");
            if("Y".equals(code)){
                YunTaiLog.logInfo("YXQuitGroupByAdminTask","_fun#onNetResponse:code = "+code);
                // Success carries null data, so callers can rely only on isSuccess.
                return new CommonNetResult<Boolean>(true,null);
            }else {
                YunTaiLog.logInfo("YXQuitGroupByAdminTask","_fun#onNetResponse:code = "+code);
                // returnMsg becomes "" when it is absent; the processor passes it to failed
                // unchanged.
                String msg = object.optString("returnMsg");
                return new CommonNetResult<String>(false,msg);
            }
        }catch (Exception e){
            YunTaiLog.logDebug("YXQuitGroupByAdminTask","_fun#onNetResponse error: "+e);
        }
        return null;
    }

    /**
     * Assigns only when all three ids are non-null; if any is null, every field keeps its previous
     * value. An empty id is stored as "".
     */
    public void setParams(String sessionId,String groupId,String groupMemberId){
        if(sessionId != null && groupId != null && groupMemberId != null){
            if(TextUtils.isEmpty(sessionId)){
                sessionId = "";
            }
            this.sessionId = sessionId;
            if(TextUtils.isEmpty(groupId)){
                groupId = "";
            }
            this.groupId = groupId;

            if(TextUtils.isEmpty(groupMemberId)){
                groupMemberId = "";
            }
            this.groupMemberId = groupMemberId;
        }
    }
}
