/*
 * Asks the server at YunTaiEnvConfig.robotAskUrl for a quick reply to a chat message and hands the
 * reply text to a listener. getQuickReply sends the chat id, the receiver id as custNo, the
 * message text and a fixed platformType through getString. The anonymous callback then passes
 * body.responseObject.msgContent to the listener or reports failure. The network-error path and
 * the unreadable-response path both also log a failure statistic against the same URL, using the
 * context given at construction.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class GetQuickReplyHttp extends FinalHttp{
    
/**
 * Optional: every callback checks it for null, so a null listener means results are only logged.
 */
private OnGetQuickRepListener listener;
    
    private Context context;
    
    public interface OnGetQuickRepListener {
        void onSuccess(String keyword);
        void onFailed();
    }
    
    public GetQuickReplyHttp(Context context, OnGetQuickRepListener listener) {
        this.context = context;
        this.listener = listener;
    }
    
    /**
     * 获取快捷回复接口url
     */
    private String getRobotAskUrl() {
        return YunTaiEnvConfig.robotAskUrl;
    }
    
    /**
     * 获取快捷回复
     * @param chatId
     * @param receiverId
     * @param question
     */
    public void getQuickReply(String chatId, String receiverId, String question) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("chatId", chatId);
        params.put("platformType", "3");
        params.put("custNo", receiverId);
        params.put("msgContent", question);
        
        YunTaiLog.logWarning("GetQuickReplyHttp", "_fun#get: params = " + params);
        String url = getRobotAskUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("GetQuickReplyHttp", "error= " + error);
                if (listener != null) {
                    listener.onFailed();
                }
                
                //添加统计
                String exception = error == null ? "" : error.getMessage();
                // With a null error the statistic gets an empty description and status code -1.
                int stateCode = error == null ? -1 : error.statusCode;
                String codes = LogStatisticsUtils.appendIndex("EB2", stateCode);
                String desc = exception;
                LogStatisticsUtils.logStatisticsFail(context, "云信接口", getRobotAskUrl(), codes, desc);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetQuickReplyHttp", "result= " + result);
                try {
                    // A missing body or responseObject makes the next dereference throw, which the
                    // catch treats as failure. A missing msgContent instead gives an empty string,
                    // which is passed to onSuccess.
                    JSONObject body = result.optJSONObject("body");
                    JSONObject responseObj = body.optJSONObject("responseObject");
                    String rspChatId = responseObj.optString("msgContent");
                    if (listener != null) {
                        listener.onSuccess(rspChatId);
                    }
                } catch (Exception e) {
                    YunTaiLog.logWarning("GetQuickReplyHttp", "exception=" + e);
                    if (listener != null) {
                        listener.onFailed();
                    }
                    
                    // The whole raw result goes into the description so the unreadable payload can
                    // be inspected.
                    String exception = "Result:" + result;
                    String codes = "EB3";
                    String desc = exception;
                    LogStatisticsUtils.logStatisticsFail(context, "云信接口", getRobotAskUrl(), codes, desc);
                }
            }
        });
    }
}
