/*
 * Reads a user's offline-notice time settings and reports them through
 * GetOfflineNoticeTimeCallback. requestOfflineNoticeTime sends the user, company and session ids,
 * and adds the logged-in user's first channel id when YunTaiBaseService has one. A reply with code
 * "1" and an "offlineNotifyInfo" object becomes an OfflineNoticeTimeEntity handed to onSuccess.
 * Other codes, network errors and parse exceptions call onFailed.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.OfflineNoticeTimeEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class GetOfflineNoticeTimeSetMsgHttp extends FinalHttp {


    public GetOfflineNoticeTimeSetMsgHttp(Context context) {
    }

    public String getOfflineNoticeTimeUrl() {
        return YunTaiEnvConfig.offlineNotifyGetUrl ;
    }

    /**
     * callback is used without a null check on every path, so it must not be null.
     */
    public void requestOfflineNoticeTime(String sessionId, String userId, String companyId,
                                         final GetOfflineNoticeTimeCallback callback) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("userId", userId);
        params.put("companyId", companyId);
        params.put("sessionId", sessionId);
        // The service instance may not exist; the user info then falls back to null and the
        // channel parameter is left out.
        YunTaiUserInfo userInfo = YunTaiBaseService.getInstance() == null ? null : YunTaiBaseService.getInstance().getUserInfo();
        if (userInfo != null && !YXCollectionUtils.isEmpty(userInfo.channalIds)) {
            // Only the first channel id is sent, even if the user has several.
            params.put("channelId", userInfo.channalIds.get(0));
        }
        YunTaiLog.logWarning("GetOfflineNoticeTimeSetMsgHttp", "_fun#get: userId = " + userId + ", companyId = " + companyId);
        String url = getOfflineNoticeTimeUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                callback.onFailed();
                YunTaiLog.logDebug("GetOfflineNoticeTimeSetMsgHttp", "_fun#onNetErrorResponse ");
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetOfflineNoticeTimeSetMsgHttp", "result= " + result);
                // A null result returns with neither callback method called, so a caller waiting
                // on the callback gets no answer.
                if (result == null) {
                    return;
                }
                try {
                    String code = result.optString("code");
                    // Code "1" marks success. Any other value, including a missing code that
                    // optString turns into "", goes to onFailed.
                    if ("1".equals(code)) {
                        JSONObject offlineNoticeTimeSetInfo = result.optJSONObject("offlineNotifyInfo");
                        // When the info object is missing under a success code, neither callback
                        // method is called.
                        if (offlineNoticeTimeSetInfo != null) {
                            OfflineNoticeTimeEntity offlineNoticeTimeEntity = new OfflineNoticeTimeEntity();
                            offlineNoticeTimeEntity.setStartTime(offlineNoticeTimeSetInfo.optString("startTime"));
                            offlineNoticeTimeEntity.setEndTime(offlineNoticeTimeSetInfo.optString("endTime"));
                            offlineNoticeTimeEntity.setOfflineNotifySwitch(offlineNoticeTimeSetInfo.optString("offlineNotifySwitch"));
                            // The three fields are copied as strings, and a missing key becomes
                            // "".
                            callback.onSuccess(offlineNoticeTimeEntity);
                        }
                    } else {
                        callback.onFailed();
                        YunTaiLog.logError("GetOfflineNoticeTimeSetMsgHttp", "_fun#onNetResponse: error");
                    }
                } catch (Exception e) {
                    callback.onFailed();
                    YunTaiLog.logError("GetOfflineNoticeTimeSetMsgHttp", "_fun#onNetResponse:json exception = " + e);
                }
            }
        });
    }

    public interface GetOfflineNoticeTimeCallback {

        void onSuccess(OfflineNoticeTimeEntity offlineNoticeTimeEntity);

        void onFailed();
    }
}
