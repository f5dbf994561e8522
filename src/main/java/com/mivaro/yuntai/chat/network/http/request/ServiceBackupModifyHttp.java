/*
 * Adds a memo to a chat by POSTing sessionId, chatId and content to the memo modify URL and
 * reports the outcome to a Handler. Success needs body.returnFlag to equal "Y" and is sent as
 * message 458841 carrying the body JSONObject. A network failure, any other flag or a parse
 * exception sends 458848 with a fixed error text, which differs only for the rejected-flag case.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * @ClassName: ServiceBackupModifyHttp
 * @Description: 客户备注添加
 */
public class ServiceBackupModifyHttp extends FinalHttp {
    private Handler handler;

    /**
     * 构造函数
     */
    public ServiceBackupModifyHttp(Handler handler) {
        this.handler = handler;
    }

    /**
     * 获取添加备注接口
     */
    private String getModifyUrl() {
        String url;
        url = YunTaiEnvConfig.customerMemoModifyUrl;
        return url;
    }

    /**
     * obj is the JSONObject when result is non-null, otherwise the errorMessage string;
     * errorMessage is ignored whenever a result is given, as on the 458841 path.
     */
    private void sendResult(int commFlag, JSONObject result, String errorMessage) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = commFlag;
            if (result != null) {
                msg.obj = result;

            } else {
                msg.obj = errorMessage;

            }
            handler.sendMessage(msg);
        }
    }

    /**
     * 添加客服备注
     */
    public void addBackupRemark(String sessionID, String chatId, String content) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionID);
        params.put("chatId", chatId);
        params.put("content", content);
        YunTaiLog.logInfo("ServiceBackupModifyHttp", "_fun#get: params = " + params);
        String url = getModifyUrl();
        // No setUrlEncode call is made here, so the instance's existing or default encoding
        // setting applies.
        postString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError e) {
                super.onFailure(e);
                YunTaiLog.logInfo("ServiceBackupModifyHttp", "error= " + e);
                sendResult(458848, null, "添加备注失败");
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logInfo("ServiceBackupModifyHttp", "result= " + result);
                try {
                    // A missing body makes jsonResult null, and the next line throws into the
                    // catch, sending 458848.
                    JSONObject jsonResult = result.optJSONObject("body");
                    String errorMessage = jsonResult.optString("errorMessage");
                    String returnFlag = jsonResult.optString("returnFlag");
                    // The comparison is exact, so "y", an empty flag or a missing flag all count
                    // as failure.
                    if ("Y".equals(returnFlag)) {
                        sendResult(458841, jsonResult, errorMessage);
                    } else {
                        sendResult(458848, null, "添加备注失败,请检查是否有非法字符");
                    }
                } catch (Exception e) {
                    YunTaiLog.logInfo("ServiceBackupModifyHttp", "exception=" + e);
                    sendResult(458848, null, "添加备注失败");
                }
            }
        });
    }
}
