/*
 * Fetches the user's conversation list from the configured conversations URL and reports the
 * result only through the Handler passed in at construction. getContacts sends one GET. Its
 * callback then posts message 589894 with a GetUserConversationsResp parsed from the response's
 * body object. It posts 589895 with a null payload when the request fails or parsing throws.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.network.http.bean.GetUserConversationsResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class GetUserConversationsHttp extends FinalHttp {

    private Context context;
    private Handler handler;

    public GetUserConversationsHttp(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * When handler is null nothing is posted, so a caller without a Handler never hears the
     * outcome. obtainMessage takes the Message from Android's shared pool instead of allocating
     * one.
     */
    private void postMessage(Handler handler, int what, Object obj) {
        if (null != handler) {
            Message message = handler.obtainMessage();
            message.what = what;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

    public void getContacts(String sessionId) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionId);
        // Both values are fixed, so every call sends the same query apart from sessionId. The log
        // line below records them.
        params.put("lastModifyTime", "0");
        params.put("startFlag", "1");
        YunTaiLog.logInfo("GetUserConversationsHttp", "getContacts:params:lastModifyTime=0,startFlag=1");
        String url = YunTaiChatConfig.getInstance(context).getCataUserConversationsUrl();
        // The JSON content type and the disabled URL encoding are set on this FinalHttp instance
        // before the request, so they apply to this call.
        setContentType("application/json; charset=utf-8");
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logError("GetUserConversationsHttp", "getContacts:onFailure:error=" + error);
                postMessage(handler, 589895, null);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logInfo("GetUserConversationsHttp", "getContacts:onSuccess:onSuccess=" + result);
                try {
                    // If the response has no body object, optJSONObject returns null and
                    // body.toString() throws. The catch below turns that into the 589895 failure
                    // message, just as it does for a Gson parse error.
                    JSONObject body = result.optJSONObject("body");
                    GetUserConversationsResp resp = new Gson().fromJson(body.toString(),
                            GetUserConversationsResp.class);
                    postMessage(handler, 589894, resp);
                } catch (Exception e) {
                    YunTaiLog.logError("GetUserConversationsHttp", "getContacts:e=" + e);
                    postMessage(handler, 589895, null);
                }
            }
        });
    }
}
