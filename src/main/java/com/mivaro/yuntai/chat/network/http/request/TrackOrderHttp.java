/*
 * Reports an order-tracking change to the server with a GET request and hands the returned code to
 * the listener. trackOrder packs the session, order and status values into query parameters along
 * with a fixed device type. The callback reads code from the reply's body object.
 */
package com.mivaro.yuntai.chat.network.http.request;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class TrackOrderHttp extends FinalHttp {

    private OnTrackOrderListener listener;
    /**
     * 构造方法
     */
    public TrackOrderHttp(OnTrackOrderListener listener) {
        this.listener = listener;
    }

    private String getTrackOrderUrl() {
        return YunTaiEnvConfig.trackOrderUrl;
    }

    /**
     * 订单跟踪请求
     */
    public void trackOrder(String sessionId,String orderId,String orderStatus, String trackStatus) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionId);
        params.put("orderId", orderId);
        params.put("orderStatus", orderStatus);
        params.put("trackStatus", trackStatus);
        // Device type is fixed to "3" for every request from this class, while the user-info
        // upload takes it as an argument.
        params.put("deviceType", "3");
        YunTaiLog.logWarning("TrackOrderHttp", "_fun#get: params = " + params);
        String requestUrl = getTrackOrderUrl();
        setUrlEncode(false);
        getString(requestUrl, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("TrackOrderHttp", "error= " + error);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("TrackOrderHttp", "result= " + result);
                try {
                    // optJSONObject returns null when body is missing, so the next line throws and
                    // the catch turns that into onFailed. A null result takes the same path. A
                    // body without code passes an empty string to onSuccess.
                    JSONObject body = result.optJSONObject("body");
                    String code = body.optString("code");
                    body.optString("orderId");
                    if (listener != null) {
                        listener.onSuccess(code);
                    }
                } catch (Exception e) {
                    YunTaiLog.logWarning("TrackOrderHttp", "exception=" + e);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });

    }

    public interface OnTrackOrderListener {
        void onSuccess(String code);

        void onFailed();
    }
}
