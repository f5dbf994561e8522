/*
 * Sends one request that closes an offline chat. closeOffLineChat builds form parameters for a
 * chat ID and posts them to YunTaiEnvConfig.closeOffLineChatUrl. The reply or the error is only
 * passed to YunTaiLog.logDebug, so callers get no result back.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class CloseOffLineChatHttp extends FinalHttp {
    private Context context;
    public CloseOffLineChatHttp(Context context) {
        this.context = context;
    }

    /**
     * chatID goes out as-is under chatId, next to the fixed values closeType 2 and deviceType 3.
     * Any outcome shows up only inside the callback below, never as a return value.
     */
    public final void closeOffLineChat(String chatID) {
        AjaxParams params = new AjaxParams();
        params.put("chatId", chatID);
        params.put("closeType", "2");
        params.put("deviceType", "3");
        YunTaiLog.logDebug(
            "CloseOffLineChatHttp",
            "_fun#get: params = " + params);
        String url = YunTaiEnvConfig.closeOffLineChatUrl;
        setUrlEncode(false);
        postString(url, params, new AjaxCallBack() {
            // Casts the reply to JSONObject and hands it to the superclass before logging it;
            // nothing else reads the reply.
            @Override
            public final void a(Object t) {
                JSONObject result = (JSONObject)t;
                super.a(result);
                YunTaiLog.logDebug(
                    "CloseOffLineChatHttp", "result= "
                        + result);
            }

            @Override
            public final void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logDebug(
                    "CloseOffLineChatHttp", "error= "
                        + error);
            }
        });
    }
}
