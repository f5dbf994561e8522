/*
 * Sends the user's offline-notification setting to the server as a JSON POST and reports the
 * reply's code to the listener given at construction. setOfflineNoticeTime builds a map from its
 * arguments and the channel ids of the current user. It serializes the map with Gson and posts the
 * string to the configured URL. The anonymous callback maps a transport error to onFailed and a
 * non-null reply to onSuccess with its code field.
 */
package com.mivaro.yuntai.chat.network.http.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class SetOfflineNoticeTimeHttp extends FinalHttp {

    private OnSetOfflineNoticeTimeResultListener listener;
    /**
     * 构造方法
     */
    public SetOfflineNoticeTimeHttp(OnSetOfflineNoticeTimeResultListener listener) {
        this.listener = listener;
    }

    private String getOfflineNoticeUrl() {
        return YunTaiEnvConfig.offlineNotifySetUrl;
    }

    /**
     * 设置离线通知时间请求，开关为"0"时才带上起止时间
     */
    public void setOfflineNoticeTime(String userId, String companyId, String sessionId, String startTime, String endTime, String offlineNotifySwitch) {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("companyId", companyId);
        params.put("userId", userId);
        params.put("sessionId", sessionId);
        // Start and end times are sent only for the switch value "0". For any other value,
        // including null, only the switch is sent. For "1" the keys are companyId, userId,
        // sessionId, offlineNotifySwitch and, if a user is loaded, channelIds.
        if ("0".equals(offlineNotifySwitch)) {
            params.put("startTime", startTime);
            params.put("endTime", endTime);
        }
        params.put("offlineNotifySwitch", offlineNotifySwitch);
        // Channel ids come from the cached user held by the shared service. When no user info is
        // held, the key is left out rather than sent empty.
        YunTaiUserInfo userInfo = YunTaiBaseService.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("channelIds", userInfo.channalIds);
        }
        Gson gson = new GsonBuilder().create();
        String jsonStr = gson.toJson(params);
        AjaxParams ajaxParams = new AjaxParams(jsonStr);
        YunTaiLog.logWarning("SetOfflineNoticeTimeHttp", "_fun#get: sessionId = " + sessionId + ",userId = " + userId + ",companyId = " + companyId+",startTime = "+startTime+",endTime = "+endTime);
        String requestUrl = getOfflineNoticeUrl();
        // Content type and URL-encoding are settings on this inherited client instance, so they
        // must be applied before postString issues the request.
        setContentType("application/json; charset=utf-8");
        setUrlEncode(false);
        postString(requestUrl,ajaxParams,new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("SetOfflineNoticeTimeHttp", "error= " + error);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("SetOfflineNoticeTimeHttp", "result= " + result);
                // A null reply produces no callback at all. Otherwise the code field is passed on,
                // and optString gives an empty string when the field is absent.
                if (result != null) {
                    try {
                        String code = result.optString("code");
                        listener.onSuccess(code);
                    } catch (Exception e) {
                        YunTaiLog.logWarning("SetOfflineNoticeTimeHttp", "exception=" + e);
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                }
            }
        });

    }

    public interface OnSetOfflineNoticeTimeResultListener {
        void onSuccess(String result);

        void onFailed();
    }
}
