/*
 * Requests logistics progress for an order item and passes it to a CallBack, using the session id
 * held by ConnectionManager. queryLogistics POSTs orderItemId, orderType and chatId to the
 * logistics URL. The sucLogisticsInfo string inside the response body is parsed into a
 * LogisticsProgressEntity. onSuccess receives null for a failed request, a parse failure, or an
 * entity with neither an express number nor any operate entries.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.model.LogisticsProgressEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class QueryLogisticsFromSuc extends FinalHttp {

    private CallBack callback;

    /**
     * The only callback; it also signals failure, by passing null.
     */
    public interface CallBack {
        void onSuccess(LogisticsProgressEntity progressEntity);
    }

    public QueryLogisticsFromSuc(CallBack callback) {
        this.callback = callback;
    }

    private String getLogisticsUrl() {
        return YunTaiEnvConfig.getInstance().getLogisticsUrl();
    }

    /**
     * 请求物流数据
     * @param orderItemId
     * @param orderType
     * @param chatId
     */
    public void queryLogistics(String orderItemId, String orderType, String chatId) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", ConnectionManager.getInstance().getSessionId());
        params.put("orderItemId", orderItemId);
        params.put("orderType", orderType);
        params.put("chatId", chatId);

        YunTaiLog.logWarning("QueryLogisticsFromSuc", "_fun#get: params orderItemId = " + orderItemId
                + ",orderType = " + orderType + ",chatId = " + chatId);
        final String queryPath = getLogisticsUrl();
        setUrlEncode(false);
        // Sent as a POST even though the log line above is tagged get.
        postString(queryPath, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("QueryLogisticsFromSuc", "error= " + error);
                if (null != callback) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("QueryLogisticsFromSuc", "result= " + result);
                LogisticsProgressEntity sucLogisticsInfo = null;
                try{
                    // A missing body throws a NullPointerException at optString, and a malformed
                    // string throws from the parser. Both are swallowed and leave the entity null.
                    sucLogisticsInfo = YXJsonUtils.fromJson(result.optJSONObject("body").optString("sucLogisticsInfo"), LogisticsProgressEntity.class);
                }catch (Exception ignored){}
                if (null != callback) {
                    // The entity is kept if either part has content. An express number with an
                    // empty operate list reaches the callback, and so do operate entries with no
                    // express number.
                    if (sucLogisticsInfo == null || (TextUtils.isEmpty(sucLogisticsInfo.getExpressNumber())
                            && YXCollectionUtils.isEmpty(sucLogisticsInfo.getOperateList()))) {
                        callback.onSuccess(null);
                    } else {
                        callback.onSuccess(sucLogisticsInfo);
                    }
                }
            }
        });
    }

}
