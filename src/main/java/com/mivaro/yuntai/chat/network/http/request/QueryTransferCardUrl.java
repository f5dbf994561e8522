/*
 * Fetches transfer card data for a channel and hands a parsed TransferCardUrlEntity, or null, to
 * the OnCallBack given at construction. requestTransferCardUrl sends channelId and type without
 * URL encoding to the configured channel cards URL. The anonymous callback converts the JSON only
 * when its code field is the string "0". Network failure, a null body and any other code all reach
 * the callback as null, so callers must treat null as "no card" with no error detail.
 */
package com.mivaro.yuntai.chat.network.http.request;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.TransferCardUrlEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * @ClassName: QueryTransferCardUrl
 * @Description: 查询转接卡片信息
 */
public class QueryTransferCardUrl extends FinalHttp {
    /**
     * May be null; every result path checks it before calling, so a null callback just discards
     * the result.
     */
    private OnCallBack callback;

    /**
     * 构造函数
     */
    public QueryTransferCardUrl(OnCallBack callback) {
        this.callback = callback;
    }

    /**
     * 获取查询接口
     */
    private String getQueryUrl() {
        return YunTaiEnvConfig.channelCardsUrl;
    }

    /**
     * 请求转接卡片信息
     *
     * @param channelId 渠道Id
     * @param type 转接类型
     */
    public void requestTransferCardUrl(String channelId, String type) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("channelId", channelId);
        params.put("type", type);
        YunTaiLog.logInfo("QueryTransferCardUrl", "_fun#get: params channelId " + channelId + ",type = " + type);
        String url = getQueryUrl();
        // The encoding flag is state of this FinalHttp instance, so it stays off for any later
        // request made through the same object.
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError e) {
                super.onFailure(e);
                YunTaiLog.logInfo("QueryTransferCardUrl", "error= " + e);
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                // Starts null so that every path other than a parsed code "0" response reports
                // null.
                TransferCardUrlEntity jsonResult = null;
                if (result != null) {
                    super.onSuccess(result);
                    YunTaiLog.logInfo("QueryTransferCardUrl", "result= " + result);
                    // optString turns a numeric code into text, so {"code":0} and {"code":"0"}
                    // both parse, while {"code":1} or a missing code leaves null.
                    if ("0".equals(result.optString("code"))) {
                        jsonResult = YXJsonUtils.fromJson(result.toString(), TransferCardUrlEntity.class);
                    }
                }
                if (callback != null) {
                    callback.onResult(jsonResult);
                }
            }
        });
    }

    /**
     * 回调接口
     */
    public interface OnCallBack {
        /**
         * jsonResult is null on failure or on a non-"0" code.
         */
        void onResult(TransferCardUrlEntity jsonResult);
    }
}
