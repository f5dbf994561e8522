/*
 * Fetches a voice switch flag and stores it. getMediaVoiceSwitch posts no parameters to
 * YunTaiEnvConfig.mediaVoiceSwitchUrl. The callback takes body.operateFlag from the JSON reply and
 * saves it with YunxinPreferenceUtil.saveVoiceSwitchFlag, using the caller's Context. It matches
 * the video switch request except for the URL and the preference setter. Errors are only logged.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.os.Handler;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.YunxinPreferenceUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class GetMediaVoiceSwitchHttp extends FinalHttp {
    private Handler handler;

    public GetMediaVoiceSwitchHttp(Handler handler) {
        this.handler = handler;
    }

    /**
     * The callback captures context, so it is used when the reply is handled rather than during
     * this call.
     */
    public final void getMediaVoiceSwitch(final Context context) {
        AjaxParams params = new AjaxParams();
        YunTaiLog.logDebug(
            "GetMediaVoiceSwitchHttp", "_fun#get: params = " + params);
        String url = YunTaiEnvConfig.mediaVoiceSwitchUrl;
        setUrlEncode(false);
        postString(url, params, new AjaxCallBack() {
            @Override
            public final void a(Object t) {
                JSONObject result = (JSONObject)t;
                super.a(result);
                YunTaiLog.logDebug(
                    "GetMediaVoiceSwitchHttp",
                    "result= " + result);
                try {
                    // A reply without a body object leaves body null, so getString fails. A body
                    // without operateFlag makes getString throw JSONException. In either case the
                    // catch only logs, and no voice flag is written.
                    JSONObject body = result.optJSONObject("body");
                    String operateFlag = body.getString("operateFlag");
                    YunxinPreferenceUtil.saveVoiceSwitchFlag(context, operateFlag);
                }
                catch (Exception e) {
                    YunTaiLog.logDebug(
                        "GetMediaVoiceSwitchHttp",
                        "exception=" + e);
                }
            }

            @Override
            public final void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logDebug(
                    "GetMediaVoiceSwitchHttp", "error= "
                        + error);
            }
        });
    }
}
