/*
 * Fetches the details of one chat by id and passes the reply's "chatInfo" JSON object to a Handler
 * and to a listener, if one is set. fetchChatInfo sends chatId as a GET parameter. A parsed reply
 * goes out under code 101; a parse exception or a network failure sends an empty -101 message and
 * calls onFailed.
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

public class GetChatInfoHttp extends FinalHttp {
    private OnGetCustInfoListener listener;
    private Handler handler;


    public interface OnGetCustInfoListener {
        void onSuccess(JSONObject chatInfo);

        void onFailed();
    }

    public GetChatInfoHttp(Handler handler) {
        this.handler = handler;

    }

    private String getChatInfoUrl() {
        return YunTaiEnvConfig.chatInfoUrl;
    }

    /**
     * A null chatInfo sends an empty message, so a receiver of code 101 must handle a missing obj.
     */
    private void sendChatInfoMessage(int what, JSONObject chatInfo) {
        if (handler != null) {
            if (chatInfo != null) {
                Message msg = new Message();
                msg.what = what;
                msg.obj = chatInfo;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }

    public void fetchChatInfo(String chatId) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("chatId", chatId);
        YunTaiLog.logWarning("GetChatInfoHttp", "_fun#get: params = " + params);
        String url = getChatInfoUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetChatInfoHttp", "result= " + result);

                try {
                    JSONObject body = result.optJSONObject("body");
                    // If "chatInfo" is missing, this is null and nothing throws: the handler gets
                    // an empty 101 message and the listener gets null through onSuccess. Only a
                    // missing "body" or a null result throws and leads to -101.
                    JSONObject chatInfo = body.optJSONObject("chatInfo");

                    sendChatInfoMessage(101, chatInfo);

                    if (listener != null) {
                        listener.onSuccess(chatInfo);
                    }


                } catch (Exception e) {
                    YunTaiLog.logWarning("GetChatInfoHttp", "exception=" + e);
                    sendChatInfoMessage(-101, null);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("GetChatInfoHttp", "error= " + error);
                sendChatInfoMessage(-101, null);
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });


    }


}
