/*
 * Fetches the evaluation-invite configuration and stores it in preferences through
 * YunxinPreferenceUtil.saveInviteConfig. requestInviteSwitch sends a GET with no parameters, and
 * the callback reads body.result, filling defaults for missing values before saving. Network
 * errors and malformed replies are only logged, and the stored config is then left unchanged.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.YunxinPreferenceUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class GetInviteSwitchHttp extends FinalHttp {

    public GetInviteSwitchHttp(Handler handler) {
    }

    private String getInviteSwitchUrl() {
        return YunTaiEnvConfig.inviteEvaluateConfigUrl ;
    }

    public void requestInviteSwitch(final Context context) {
        AjaxParams params = new AjaxParams();
        YunTaiLog.logWarning("GetInviteSwitchHttp", "_fun#get: params = " + params);
        String url = getInviteSwitchUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                YunTaiLog.logWarning("GetInviteSwitchHttp", "error= " + volleyNetError);
            }
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetInviteSwitchHttp", "result= " + result);
                try {
                    // getJSONObject throws when "body" or "result" is missing, so nothing is saved
                    // in that case.
                    JSONObject bodyObj = result.getJSONObject("body");
                    JSONObject resultObj = bodyObj.getJSONObject("result");
                    String inviteSwitch = resultObj.optString("evaluateSwitch");
                    String chatBout = resultObj.optString("chatBout");
                    String chatTime = resultObj.optString("chatTime");
                    String evaluateTip = resultObj.optString("evaluateTip");
                    // An empty or missing tip falls back to a fixed default prompt.
                    if(TextUtils.isEmpty(evaluateTip)){
                        evaluateTip = "亲，请对我们的服务进行评价哦";
                    }
                    int boutNum = 5;
                    int timeNum = 3;
                    // Missing values keep the defaults of 5 bouts and 3 for the time setting. A
                    // reply with chatBout "8" and no chatTime saves 8 and 3. A non-numeric value
                    // such as "x" makes parseInt throw, and then none of the settings are saved,
                    // not even the switch.
                    if(!TextUtils.isEmpty(chatBout)){// 获取评价邀请聊天的轮数
                        boutNum = Integer.parseInt(chatBout);
                    }
                    if(!TextUtils.isEmpty(chatTime)){// 获取评价邀请会话的时长
                        timeNum = Integer.parseInt(chatTime);
                    }
                    YunxinPreferenceUtil.saveInviteConfig(context, inviteSwitch, boutNum, timeNum, evaluateTip);
                } catch (Exception e) {
                    YunTaiLog.logWarning("GetInviteSwitchHttp", "exception=" + e);
                }
            }
        });
    }
}
