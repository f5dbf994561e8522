/*
 * Updates the user's email, nickname and picture on the server through a GET request. The outcome
 * goes to a Handler as code 100 with the reply's body object, or as -100 with no object. After
 * each Handler message the listener field is called if it is non-null. Both the Handler and the
 * listener are skipped when null.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class UploadDefaultHeaderImgHttp extends FinalHttp {

    private Handler handler;
    private UploadHeaderImgListener listener;

    /**
     * 构造方法
     */
    public UploadDefaultHeaderImgHttp(Handler handler) {
        this.handler = handler;
    }

    private String getUploadUrl() {
        return YunTaiEnvConfig.updateUserNickMailPicUrl;
    }

    /**
     * Only a non-null object is attached. A null object becomes an empty message with the same
     * code, so the handler has to accept both forms of code 100.
     */
    private void sendResultMessage(int what, Object object) {

        if (handler != null) {
            if (object != null) {
                Message msg = new Message();
                msg.what = what;
                msg.obj = object;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }

    /**
     * 更新用户邮箱、昵称及头像请求
     */
    public void uploadDefaultHeaderImg(String email,String userNick,String userPic,String userId,String companyId,String sessionId,String deviceType) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("email", email);
        // Nickname and picture are percent-encoded here with the one-argument URLEncoder.encode,
        // which uses the platform default charset. Email and the id fields go in as given. A null
        // nickname or picture throws before any request is made.
        params.put("userNick", URLEncoder.encode(userNick));
        params.put("userPic", URLEncoder.encode(userPic));
        // The id keys are spelled userID, companyID and sessionID, not the sessionId form used by
        // the other requests in this package.
        params.put("userID", userId);
        params.put("companyID", companyId);
        params.put("sessionID", sessionId);
        params.put("deviceType", deviceType);
        YunTaiLog.logWarning("UploadDefaultHeaderImgHttp", "_fun#get: params = " + params);
        String requestUrl = getUploadUrl();
        setUrlEncode(false);
        getString(requestUrl, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("UploadDefaultHeaderImgHttp", "error= " + error);
                sendResultMessage(-100, null);
                if (listener != null){
                    listener.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("UploadDefaultHeaderImgHttp", "result= " + result);
                try {
                    // If body is missing, optJSONObject returns null and sendResultMessage sends
                    // an empty 100 message, so a reply without a body still counts as success.
                    // Only a null result reaches the catch and -100.
                    JSONObject body = result.optJSONObject("body");
                    sendResultMessage(100, body);
                    if (listener != null){
                        listener.onSuccess();
                    }
                } catch (Exception e) {
                    YunTaiLog.logWarning("UploadDefaultHeaderImgHttp", "exception=" + e);
                    sendResultMessage(-100, null);
                    if (listener != null){
                        listener.onFailed();
                    }
                }
            }
        });
    }

    public interface UploadHeaderImgListener{
        void onSuccess();
        void onFailed();
    }
}
