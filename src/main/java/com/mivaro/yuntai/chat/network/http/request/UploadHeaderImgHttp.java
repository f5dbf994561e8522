/*
 * Uploads a head-image file together with the session id as a form POST. The result goes to a
 * Handler as code 100 plus the reply's body, or as -100 without an object on failure. Message and
 * listener handling match the default-image request. It differs in URL and parameters, and in
 * using postForm.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class UploadHeaderImgHttp extends FinalHttp {

    private Handler handler;
    private UploadHeaderImgListener listener;

    /**
     * 构造方法
     */
    public UploadHeaderImgHttp(Handler handler) {
        this.handler = handler;
    }

    private String getUploadUrl() {
        return YunTaiEnvConfig.uploadHeadImageUrl;
    }

    /**
     * A null body on success still produces a code 100 message, but an empty one, so obj must be
     * checked for null.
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
     * 上传头像请求
     *
     * @param file
     */
    public void uploadHeaderImg(String sessionId, File file) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionId);
        // The parameter holds the File object itself rather than its path. The request goes out
        // through postForm, not the getString used by the other upload here.
        params.put("file", file);
        YunTaiLog.logWarning("UploadHeaderImgHttp", "_fun#get: params = " + params);
        String requestUrl = getUploadUrl();
        setUrlEncode(false);
        postForm(requestUrl, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("UploadHeaderImgHttp", "error= " + error);
                sendResultMessage(-100, null);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("UploadHeaderImgHttp", "result= " + result);
                try {
                    // optJSONObject gives null when body is absent, and that still counts as
                    // success. Only a null result throws, which becomes -100 and onFailed.
                    JSONObject body = result.optJSONObject("body");
                    sendResultMessage(100, body);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (Exception e) {
                    YunTaiLog.logWarning("UploadHeaderImgHttp", "exception=" + e);
                    sendResultMessage(-100, null);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });

    }

    public interface UploadHeaderImgListener {
        void onSuccess();

        void onFailed();
    }
}
