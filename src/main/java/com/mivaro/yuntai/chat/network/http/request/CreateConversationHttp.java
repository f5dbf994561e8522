/*
 * Posts session, customer, channel and chat ids, with an app code and a fixed fromSource value, to
 * the conversation address returned by the environment config singleton. It reports the result to
 * a Handler. A parsed reply posts 589906 with its body object, while a network failure, or a null
 * reply that throws while being read, posts 589907 with no object.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 创建会话
 */
public class CreateConversationHttp extends FinalHttp {
    private Handler handler;

    public CreateConversationHttp(Handler handler){
        this.handler = handler;
    }

    private String getConversationUrl(){
        return YunTaiEnvConfig.getInstance().getInversionCreateChatUrl();
    }

    /**
     * A null obj, including one from a reply without a body, is posted as an empty message under
     * the same code. Receivers must therefore handle 589906 arriving with no obj.
     */
    private void sendResultMessage(int what, Object obj) {
        if (handler != null) {
            if(null != obj){
                Message msg=new Message();
                msg.what=what;
                msg.obj=obj;
                handler.sendMessage(msg);
            }else{
                handler.sendEmptyMessage(what);
            }
        }
    }


    public void createConversation(String sessionId, String custNo, String channelId, String chatId, String appCode) {

        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionId);
        params.put("custNo", custNo);
        params.put("channelId", channelId);
        params.put("chatId", chatId);
        params.put("fromSource","SNYT");
        params.put("appCode", appCode);
        YunTaiLog.logWarning("CreateConversationHttp", "_fun#get: chatId = " + chatId);

        // The address is read from the environment config at call time rather than cached, so a
        // changed environment takes effect on the next call.
        String url = getConversationUrl();
        setUrlEncode(false);
        postString(url, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("CreateConversationHttp", "error= " + error);
                sendResultMessage(589907, null);
            }

            @Override
            public void onSuccess(JSONObject arg0) {
                super.onSuccess(arg0);
                YunTaiLog.logWarning("CreateConversationHttp", "result= " + arg0);

                try {
                    JSONObject body = arg0.optJSONObject("body");
                    sendResultMessage(589906, body);
                } catch (Exception e) {
                    YunTaiLog.logWarning("CreateConversationHttp", "exception=" + e);
                    sendResultMessage(589907, null);
                }
            }
        });
    }

}
