/*
 * Fetches a set of feature switches from the server and stores each one through YxSwitchManager.
 * The constructor builds a path suffix from the app version and the Android major version.
 * fetchSwitches appends that suffix to authSwitchUrl and sends a GET. On resultCode "1" it parses
 * the switches string as JSON and saves nine named keys. Failures are only logged, and the stored
 * switches stay as they were.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 降级开关
 */

public class NewSocketDowngradeTask extends FinalHttp {

    private Context context;

    /**
     * Filled once in the constructor and appended to the URL on every fetch. It may be empty or
     * partial if building it throws, since that exception is swallowed.
     */
    private StringBuilder userAgent = new StringBuilder();

    public NewSocketDowngradeTask(Context context) {
        this.context = context;
        try {
            String currentVersion = YunTaiChatConfig.getInstance(context).getAppVersionName();
            String mobileSystemVersion = Build.VERSION.RELEASE;
            if (!TextUtils.isEmpty(mobileSystemVersion)) {
                // Keeps only the major version: "11.0.1" yields "11", while "12" has no dot and is
                // kept as it is. With app version "9.1.0" the suffix becomes
                // "SNYT/9.1.0/android/11.htm".
                String[] array = mobileSystemVersion.split("\\.");
                if (array.length > 1) {
                    mobileSystemVersion = array[0];
                }
            }
            userAgent.append("SNYT").append("/").append(TextUtils.isEmpty(currentVersion) ? "5.7.8" : currentVersion)
                    .append("/").append("android/").append(mobileSystemVersion).append(".htm");
        } catch (Exception e) {
        }
    }

    // 保存服务端下发的各项开关
    private void applySwitches(JSONObject json) {
        // optString reads an absent key as an empty string, and that empty string is saved. The
        // trailing boolean is false for YT0004Switch and transferRequestSwitch and true for the
        // other seven; saveSwitch decides what it does.
        YxSwitchManager.saveSwitch(context,"YT0004Switch",json.optString("YT0004Switch"),false);
        YxSwitchManager.saveSwitch(context,"isNeedVoice",json.optString("isNeedVoice"),true);
        YxSwitchManager.saveSwitch(context,"isNeedVideo",json.optString("isNeedVideo"),true);
        YxSwitchManager.saveSwitch(context,"customerOrderSwitch",json.optString("customerOrderSwitch"),true);
        YxSwitchManager.saveSwitch(context,"robotChatListSwitch",json.optString("robotChatListSwitch"),true);
        YxSwitchManager.saveSwitch(context,"withdrawEdit",json.optString("withdrawEdit"),true);
        YxSwitchManager.saveSwitch(context,"recommendProductsSwitch",json.optString("recommendProductsSwitch"),true);
        YxSwitchManager.saveSwitch(context,"old_sql_Switch",json.optString("old_sql_Switch"),true);
        YxSwitchManager.saveSwitch(context,"transferRequestSwitch",json.optString("transferRequestSwitch"),false);


    }

    public void fetchSwitches() {
        AjaxParams params = new AjaxParams();
        String url = YunTaiEnvConfig.authSwitchUrl + userAgent;
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("NewSocketDowngradeTask", "error= " + error);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("NewSocketDowngradeTask", "result= " + result);
                if (null != result && "1".equals(result.optString("resultCode"))) {
                    try {
                        // switches holds a JSON object encoded as a string, so it is parsed a
                        // second time. A missing value gives "", and the JSONObject constructor
                        // then throws; the exception is swallowed and nothing is saved.
                        String switches = result.optString("switches");
                        JSONObject json = new JSONObject(switches);
                        applySwitches(json);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

}
