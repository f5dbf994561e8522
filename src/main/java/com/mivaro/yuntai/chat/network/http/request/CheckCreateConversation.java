/*
 * Sends the session, customer, channel and chat ids by GET to the access address from the shared
 * chat config. The answer goes to the Handler given at construction. The reply's body object is
 * posted with code 589904, while a network failure, or a null reply that throws while being read,
 * posts 589905 with no object.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class CheckCreateConversation extends FinalHttp {
    private Handler handler;
    private Context context;

    public CheckCreateConversation(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
    }

    /**
     * Takes the Handler as an argument, and the callbacks pass the outer field explicitly.
     * obtainMessage draws from the Handler's message pool. A message is posted even when obj is
     * null, so receivers must allow a null body.
     */
    private void sendResultMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    public void checkConversation(String sessionId, String custNo, String channelId, String chatId){

        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionId);
        params.put("custNo", custNo);
        params.put("channelId", channelId);
        params.put("chatId", chatId);

        YunTaiLog.logInfo("CheckCreateConversation", "getContacts:chatId:" + chatId);
        String url =YunTaiChatConfig.getInstance(context).getAccessInversionUrl();
        setContentType("application/json; charset=utf-8");
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logError("CheckCreateConversation", "getContacts:onFailure:error=" + error);
                sendResultMessage(CheckCreateConversation.this.handler, 589905, null);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logInfo("CheckCreateConversation", "getContacts:onSuccess:onSuccess=" + result);
                try {
                    // optJSONObject returns null for a missing or non-object body, which still
                    // reaches the Handler as 589904 with a null obj.
                    JSONObject body = result.optJSONObject("body");
                    sendResultMessage(CheckCreateConversation.this.handler, 589904, body);
                } catch (Exception e) {
                    YunTaiLog.logError("CheckCreateConversation", "getContacts:e=" + e);
                    sendResultMessage(CheckCreateConversation.this.handler, 589905, null);
                }
            }
        });
    }
}
