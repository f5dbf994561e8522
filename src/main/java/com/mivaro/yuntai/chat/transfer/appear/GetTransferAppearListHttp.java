/*
 * Fetches the transfer appeals for a session with a GET request and passes the parsed result to
 * one listener. The request carries only the session id and goes to the configured transfer config
 * URL. The success callback reads the "config" string from the JSON response and parses it into a
 * list of TransferAppearResp. A network error, an empty config and a parse exception all report
 * null, so the listener gets either a list or null.
 */
package com.mivaro.yuntai.chat.transfer.appear;

import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.TransferAppearResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class GetTransferAppearListHttp extends FinalHttp {

    /**
     * Called from the callbacks without a null check, so the constructor needs a non-null
     * listener.
     */
    private final OnResultListener resultListener;

    public GetTransferAppearListHttp(OnResultListener listener) {
        super();
        this.resultListener = listener;
    }

    private String getRequestUrl() {
        return YunTaiEnvConfig.sslTransferConfigUrl;
    }

    public void fetchAppearList(String sessionId) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionId);
        YunTaiLog.logWarning("GetTransferAppearListHttp", "_fun#" + "get: params = " + params);
        String url = getRequestUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                resultListener.onResult(null);
            }

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                YunTaiLog.logWarning("GetTransferAppearListHttp", "result= " + response);
                try {
                    // optString returns an empty string when "config" is absent, so the check
                    // below treats a missing key and an empty value the same way.
                    String list = response.optString("config");
                    if (TextUtils.isEmpty(list)) {
                        resultListener.onResult(null);
                        return;
                    }

                    List<TransferAppearResp> listResp = YXJsonUtils.fromJsonToList(list, TransferAppearResp.class);
                    resultListener.onResult(listResp);
                } catch (Exception e) {
                    // Parse errors from fromJsonToList end here as null; an exception thrown by
                    // the listener inside onResult also lands here and causes a second
                    // onResult(null).
                    resultListener.onResult(null);
                }
            }
        });
    }

    public interface OnResultListener {
        void onResult(List<TransferAppearResp> resultList);
    }
}
