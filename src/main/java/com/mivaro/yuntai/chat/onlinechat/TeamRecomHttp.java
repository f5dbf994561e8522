/*
 * Fetches group recommendations for a supplier code and delivers a TeamRecomEntity, or null, to
 * the listener set at construction. Unlike the sibling requests, the payload is not the response
 * object itself but a JSON string held in its body field, which is parsed separately.
 */
package com.mivaro.yuntai.chat.onlinechat;

import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.model.TeamRecomEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class TeamRecomHttp extends FinalHttp {
    private final OnCustomerOrderListener listener;

    public TeamRecomHttp(OnCustomerOrderListener listener) {
        this.listener = listener;
    }

    private String getApiUrl() {
        return YunTaiEnvConfig.userGroupRecommendUrl;
    }

    /**
     * Sends an asynchronous GET with the ConnectionManager session id and the supplier code;
     * nothing is returned directly.
     */
    public void loadTeamRecom(String supplierCode) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", ConnectionManager.getInstance().getSessionId());
        params.put("supplierCode", supplierCode);
        YunTaiLog.logWarning("TeamRecomHttp", "_fun#get: params = " + params);
        String url = getApiUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            // Network failure is logged and surfaced to the listener as null.
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("TeamRecomHttp", "error= " + error);
                if (listener == null) {
                    return;
                }
                listener.onResult(null);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("TeamRecomHttp", "result= " + result);
                if (listener == null) {
                    return;
                }
                if (result == null) {
                    listener.onResult(null);
                    return;
                }
                // optString gives an empty string when body is absent, so a response without body
                // yields null rather than an error; any exception thrown while parsing, or inside
                // the listener's onResult call, also ends in onResult(null).
                try {
                    String body = result.optString("body");
                    if (TextUtils.isEmpty(body)) {
                        listener.onResult(null);
                        return;
                    }
                    listener.onResult(YXJsonUtils.fromJson(body, TeamRecomEntity.class));
                } catch (Exception e) {
                    listener.onResult(null);
                }
            }
        });
    }

    public interface OnCustomerOrderListener {
        void onResult(TeamRecomEntity response);
    }
}
