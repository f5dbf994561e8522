/*
 * Sends a GET that asks the server to update the user's details, keyed by the session id held in
 * the shared chat config. The outcome of either callback is only logged, and nothing is returned
 * or reported to the caller. Each call reads the config afresh, so a session id stored after
 * construction is still picked up.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.GetMsgSearchData;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * <p>描&#12288;&#12288;述：自动修改用户信息。<p>
 */
public class AutoModifyUserInfoHttp extends FinalHttp {
    private Context context;

    public interface OnResultListener {
        void onResult(List<GetMsgSearchData> data);
    }

    public AutoModifyUserInfoHttp(Context context) {
        this.context = context;
    }

    /**
     * 发送自动修改用户信息请求。
     */
    public void sendAutoModify() {
        // With no stored user info the session id is sent as an empty string rather than skipping
        // the request, so the request still goes out.
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        //登陆sid
        params.put("sessionId", userInfo == null ? "" : userInfo.sessionID);

        String url = YunTaiChatConfig.getInstance(context).getAutoModifyUserInfoUrl();
        setContentType("application/json; charset=utf-8");
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logError("AutoModifyUserInfoHttp", "onFailure:error=" + error);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                YunTaiLog.logInfo("AutoModifyUserInfoHttp", "onSuccess:onSuccess=" + result);
            }
        });
    }
}
