/*
 * Requests guess-like product data for a chat and passes the parsed GuessLikeData to the listener
 * fixed at construction, or null on error or an empty body. Unlike the browsing-trace request, it
 * hands on the parsed object unchanged, with no link rewriting.
 */
package com.mivaro.yuntai.chat.onlinechat;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.network.http.bean.GuessLikeData;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class GuessLikeHttp extends FinalHttp {
    private final OnCustomerOrderListener listener;

    public GuessLikeHttp(OnCustomerOrderListener listener) {
        this.listener = listener;
    }

    private String getApiUrl() {
        return YunTaiEnvConfig.hisLikeProductsUrl;
    }

    /**
     * Sends an asynchronous GET carrying the ConnectionManager session id and the given chat id;
     * the result arrives only through the listener.
     */
    public void loadGuessLike(String chatId) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", ConnectionManager.getInstance().getSessionId());
        params.put("chatId", chatId);
        YunTaiLog.logWarning("GuessLikeHttp", "_fun#get: params = " + params);
        String url = getApiUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            // Failures are logged and reported as null, so callers treat failure and no data
            // alike.
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("GuessLikeHttp", "error= " + error);
                if (listener == null) {
                    return;
                }
                listener.onResult(null);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GuessLikeHttp", "result= " + result);
                if (listener == null) {
                    return;
                }
                if (result == null) {
                    listener.onResult(null);
                    return;
                }
                // The whole response object is reparsed from its string form, and whatever
                // fromJson returns, null included, is passed straight on.
                GuessLikeData response = YXJsonUtils.fromJson(result.toString(), GuessLikeData.class);
                listener.onResult(response);
            }
        });
    }

    public interface OnCustomerOrderListener {
        void onResult(GuessLikeData response);
    }
}
