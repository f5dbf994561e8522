/*
 * Opens a chat tied to an order through a GET request and reports the outcome to the listener
 * given at construction. createTrackOrderChat puts the session, order, customer and channel ids
 * and a fixed device type into query parameters, then passes them with the configured URL to
 * getString. The callback's onSuccess turns the reply's "body" object into a TrackOrderChatResp. A
 * parse exception and a network failure both end in onFailed.
 */
package com.mivaro.yuntai.chat.network.http.request;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.TrackOrderChatResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class CreateTrackOrderChatHttp extends FinalHttp {

    /**
     * May be null, and each callback checks it before use, so a null listener just drops the
     * result.
     */
    private OnCreateTrackOrderChatListener listener;

    public interface OnCreateTrackOrderChatListener {
        void onSuccess(TrackOrderChatResp entity);

        void onFailed();
    }

    public CreateTrackOrderChatHttp(OnCreateTrackOrderChatListener listener) {
        this.listener = listener;
    }

    private String getCreateTrackOrderChatUrl() {
        return YunTaiEnvConfig.createTrackOrderChatUrl;
    }


    /**
     * custId is final because the anonymous callback reads it when it builds the response; the
     * other ids are only sent.
     */
    public void createTrackOrderChat(String sessionId, final String orderId, final String custId, final String channelId) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionId);
        params.put("orderId", orderId);
        params.put("custId", custId);
        params.put("channelId", channelId);
        params.put("deviceType", "3");
        YunTaiLog.logWarning("CreateTrackOrderChatHttp", "_fun#get: orderId=" + orderId + ",custId=" + custId + ",channelId=" + channelId);
        String url = getCreateTrackOrderChatUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("CreateTrackOrderChatHttp", "result= " + result);
                try {
                    // If the reply has no "body" object, or the result itself is null, the next
                    // line throws NullPointerException and the catch turns it into onFailed. Keys
                    // missing inside body do not fail, because optString returns an empty string
                    // for them.
                    JSONObject body = result.optJSONObject("body");
                    String returnFlag = body.optString("returnFlag");
                    String channlId = body.optString("channelId");
                    String chatId = body.optString("chatId");
                    TrackOrderChatResp resp = new TrackOrderChatResp();
                    resp.setCode(returnFlag);
                    resp.setChannelId(channlId);
                    // custId is echoed from the request argument, not read from the reply, while
                    // channelId and chatId come from the server.
                    resp.setCustId(custId);
                    resp.setChatId(chatId);
                    if (listener != null) {
                        listener.onSuccess(resp);
                    }

                } catch (Exception e) {
                    YunTaiLog.logWarning("CreateTrackOrderChatHttp", "exception=" + e);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("CreateTrackOrderChatHttp", "error= " + error);
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });


    }
}
