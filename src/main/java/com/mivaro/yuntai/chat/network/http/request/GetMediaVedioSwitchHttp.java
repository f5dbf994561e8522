/*
 * Fetches a video switch flag from the server and stores it. getMediaVedioSwitch posts an empty
 * parameter set to YunTaiEnvConfig.mediaVideoSwitchUrl. The callback reads body.operateFlag from
 * the JSON reply and saves it through YunxinPreferenceUtil, using the Context given to the call.
 * Failures are only logged, so the caller sees the result only through the saved preference.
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

public class GetMediaVedioSwitchHttp extends FinalHttp {
    private Handler handler;

    public GetMediaVedioSwitchHttp(Handler handler) {
        this.handler = handler;
    }

    /**
     * context is final because the anonymous callback keeps it and uses it later, when the reply
     * is handled. No request parameters are sent.
     */
    public final void getMediaVedioSwitch(final Context context) {
        AjaxParams params = new AjaxParams();
        YunTaiLog.logDebug(
            "GetMediaVedioSwitchHttp", "_fun#get: params = " + params);
        String url = YunTaiEnvConfig.mediaVideoSwitchUrl;
        setUrlEncode(false);
        postString(url, params, new AjaxCallBack() {
            @Override
            public final void a(Object t) {
                JSONObject result = (JSONObject)t;
                super.a(result);
                YunTaiLog.logDebug(
                    "GetMediaVedioSwitchHttp", "result= "
                        + result);
                try {
                    // optJSONObject returns null when body is missing, so the next line then
                    // throws NullPointerException. getString throws JSONException when operateFlag
                    // is absent. Both cases land in the catch, which logs and saves nothing.
                    JSONObject body = result.optJSONObject("body");
                    String operateFlag = body.getString("operateFlag");
                    YunxinPreferenceUtil.saveVideoSwitchFlag(context, operateFlag);
                }
                catch (Exception e) {
                    YunTaiLog.logDebug(
                        "GetMediaVedioSwitchHttp",
                        "exception=" + e);
                }
            }

            @Override
            public final void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logDebug(
                    "GetMediaVedioSwitchHttp", "error= "
                        + error);
            }
        });
    }
}
