/*
 * Fetches the group-feature switch settings from the server and writes them into the shared switch
 * manager. The base request class drives the flow: getParams and getUrl describe the request, and
 * parseResponse or parseError receive the outcome. A successful reply can update up to four stored
 * flags through the switch manager singleton, using the context given at construction. Both parse
 * methods return null on every path, so callers see the effect only through those flags.
 */
package com.mivaro.yuntai.groupchat.degrade;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.grouputils.RuntimeUtils;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 群聊降级开关
 *
 */
public class YXGroupChatDegradeTask extends BaseGroupHttp {

    /**
     * Passed to every switch-manager setter in parseResponse.
     */
    private Context context;

    public YXGroupChatDegradeTask(Context mContext) {
        this.context = mContext;
    }

    @Override
    public AjaxParams getParams() {
        // Only the app version can vary between calls; the other four values are fixed strings
        // sent with every request.
        AjaxParams params = new AjaxParams();
        params.put("deviceType", "3");//设备类型
        params.put("mobileType", "2");//手机类型
        params.put("appVersion", RuntimeUtils.getValue());  //APP版本号
        params.put("appCode", "SNYT");  //应用注册号
        params.put("sessionAppCode", "SNYT"); //应用代码
        return params;
    }

    @Override
    public String getUrl() {
        // Read from the static config field on each call, so a changed environment value applies
        // to the next request.
        return YunTaiEnvConfig.groupSwitchUrl;
    }

    @Override
    public SuningNetResult parseError(VolleyNetError netError) {
        YunTaiLog.logDebug("YXGroupChatDegradeTask","_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        YunTaiLog.logWarning("YXGroupChatDegradeTask","_fun#onNetResponse");
        if(response == null){
            YunTaiLog.logDebug("YXGroupChatDegradeTask","_fun#onNetResponse:response is null");
            return null;
        }
        // A missing "body" or "switches" key gives an empty string from optString, and new
        // JSONObject on that throws; the catch below logs it and leaves every stored switch as it
        // was.
        try {
            String body = response.optString("body");
            JSONObject bodyjson = new JSONObject(body);
            String code = bodyjson.optString("returnCode");
            if("Y".equals(code)){//success
                YunTaiLog.logInfo("YXGroupChatDegradeTask","_fun#onNetResponse:code = " + code);
                String switches = bodyjson.optString("switches");
                JSONObject switchesjson = new JSONObject(switches);
                String groupChatSwitch = switchesjson.optString("Switch_AllGroupFunc");
                String redbagSwitch = switchesjson.optString("Switch_RedRain");
                //群昵称
                String modifyUserNick_switch = switchesjson.optString("modifyUserNick_switch");
                //群抽奖开关
                String groupLotterySwitch = switchesjson.optString("groupLottery_switch");
                // The master flag gates all four updates: if Switch_AllGroupFunc is absent or
                // empty, even a "Y" for the other switches is not applied. Each switch then
                // changes only on an exact "Y" or "N", and any other value keeps the stored
                // setting. Example: {"Switch_AllGroupFunc":"Y","Switch_RedRain":"N"} enables group
                // chat, disables red rain, and leaves nickname and lottery untouched.
                if(!TextUtils.isEmpty(groupChatSwitch)){
                    if("Y".equals(groupChatSwitch)){
                        YxSwitchManager.getInstance().setGroupChatEnabled(context, true);
                    }else if("N".equals(groupChatSwitch)){
                        YxSwitchManager.getInstance().setGroupChatEnabled(context, false);
                    }
                    if("Y".equals(redbagSwitch)){
                        YxSwitchManager.getInstance().setRedRainEnabled(context, true);
                    }else if("N".equals(redbagSwitch)){
                        YxSwitchManager.getInstance().setRedRainEnabled(context, false);
                    }
                    if("Y".equals(modifyUserNick_switch)){
                        YxSwitchManager.getInstance().setModifyUserNickEnabled(context, true);
                    }else if("N".equals(modifyUserNick_switch)){
                        YxSwitchManager.getInstance().setModifyUserNickEnabled(context, false);
                    }
                    if("Y".equals(groupLotterySwitch)){
                        YxSwitchManager.getInstance().setGroupLotteryEnabled(context, true);
                    }else if("N".equals(groupLotterySwitch)){
                        YxSwitchManager.getInstance().setGroupLotteryEnabled(context, false);
                    }
                }
            }
        } catch (Exception e) {
            YunTaiLog.logDebug("YXGroupChatDegradeTask","_fun#onNetResponse error: " + e);
        }
        return null;
    }

    @Override
    public int getRequestMethod() {
        return 1;
    }
}
