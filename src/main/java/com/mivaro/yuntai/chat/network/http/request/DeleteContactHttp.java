/*
 * Sends a contact-deletion request and reports the result to a Handler as messages. deleteContact
 * posts the caller's params as JSON to the URL from YunTaiChatConfig. The callback maps the reply
 * onto two message codes: 458803 for a parsed reply, carrying "success" only when resultType
 * equals it, and 458804 for an exception or a network failure.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class DeleteContactHttp extends FinalHttp {

    private Handler handler;
    private Context context;

    public DeleteContactHttp(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    private String getDeleteContactUrl() {
        return YunTaiChatConfig.getInstance(context).getUpdateContactBySeatUrl();
    }

    /**
     * removeMessages first drops any still-queued message with the same code, so the handler sees
     * only the latest outcome. A null string sends an empty message with no obj, which is how a
     * non-success reply is told apart from a success under the same code 458803.
     */
    private void sendHandlerMessage(int what, String string) {
        if (handler != null) {
            handler.removeMessages(what);
            if (string != null) {
                Message msg = new Message();
                msg.what = what;
                msg.obj = string;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }

    /**
     * The caller builds params; this method only sets the JSON content type, turns off URL
     * encoding and posts them as given.
     */
    public void deleteContact(AjaxParams params) {
        String url = getDeleteContactUrl();
        setContentType("application/json; charset=utf-8");
        setUrlEncode(false);
        postString(url, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("DeleteContactHttp", "result= " + result);

                try {
                    // If "result" is missing, res is null and the next line throws, so such a
                    // reply goes to 458804 rather than 458803.
                    JSONObject res = result.optJSONObject("result");
                    String resultType = res.optString("resultType");
                    if ("success".equals(resultType)) {
                        YunTaiLog.logWarning("DeleteContactHttp", "success");
                        sendHandlerMessage(458803, resultType);
                    } else {
                        sendHandlerMessage(458803, null);
                    }

                } catch (Exception e) {
                    YunTaiLog.logWarning("DeleteContactHttp", "exception=" + e);
                    sendHandlerMessage(458804, null);
                }
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("DeleteContactHttp", "error= " + error);
                sendHandlerMessage(458804, null);
            }
        });


    }


}
