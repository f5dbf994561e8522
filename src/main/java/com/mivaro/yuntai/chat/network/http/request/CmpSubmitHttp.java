/*
 * Submits a caller-built parameter set with a GET to the complaint-submit address from the shared
 * chat config and reports to a Handler. When the reply has a body object, its resultCode string is
 * posted with code 458817, and the receiver tells acceptance from rejection by that string.
 * Network failures and exceptions post 458818 with no object, and a reply without a body posts
 * nothing.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class CmpSubmitHttp extends FinalHttp {

    private Handler handler;
    private Context context;

    public CmpSubmitHttp(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    private String getSubmitUrl() {
        return YunTaiChatConfig.getInstance(context).getComplaintSubmitUrl();
    }

    /**
     * Removes queued messages with the same code before posting, so an undelivered earlier result
     * is replaced by the newer one. A null obj is sent as an empty message.
     */
    private void sendResultMessage(int what, String obj) {
        if (handler != null) {
            handler.removeMessages(what);
            if (null != obj) {
                Message msg = new Message();
                msg.what = what;
                msg.obj = obj;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }

    public void submit(final AjaxParams params) {

        String param = getSubmitUrl();

        YunTaiLog.logWarning("CmpSubmitHttp", "start");
        setUrlEncode(false);

        getString(param, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("CmpSubmitHttp", "error= " + error);
                sendResultMessage(458818, null);
            }

            @Override
            public void onSuccess(JSONObject arg0) {
                super.onSuccess(arg0);
                YunTaiLog.logWarning("CmpSubmitHttp", "result= " + arg0);
                try {
                    // optString gives "" when resultCode is missing, and that empty string is
                    // still posted under 458817.
                    JSONObject j = arg0.optJSONObject("body");
                    if (j != null) {
                        String resultCode = j.optString("resultCode");
                        YunTaiLog.logWarning("CmpSubmitHttp", "resultCode= " + resultCode);// 1表示提交成功，其他表示提交失败
                        if ("1".equals(resultCode)) {
                            sendResultMessage(458817, resultCode);
                        } else {
                            sendResultMessage(458817, resultCode);
                        }
                    }
                } catch (Exception e) {
                    YunTaiLog.logWarning("CmpSubmitHttp", "exception=" + e);
                    sendResultMessage(458818, null);
                }
            }
        });
    }
}
