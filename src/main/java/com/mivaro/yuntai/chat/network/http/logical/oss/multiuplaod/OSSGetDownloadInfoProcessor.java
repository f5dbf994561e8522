/*
 * Looks up download information for a stored object key. It sends the key as objectName to the
 * configured endpoint and passes result.url to the callback, or reports a failure when the reply
 * has no result object.
 */
package com.mivaro.yuntai.chat.network.http.logical.oss.multiuplaod;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;

import net.tsz.afinal.FinalHttp;

import org.json.JSONObject;

/**
 * 文件分片上传
 */

public class OSSGetDownloadInfoProcessor extends FinalHttp {

    /**
     * key is the object key returned by the merge step. MultiUploadManager only calls this with a
     * non-empty key.
     */
    public void fetchDownloadInfo(String key, final MultiUploadListener callback) {
        String downloadUrl = getDownloadUrl();
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("objectName", key);
        getString(downloadUrl, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                if (callback != null) {
                    callback.onFailure(error.getMessage());
                }
            }

            @Override
            public void onSuccess(JSONObject t) {
                JSONObject object = t.optJSONObject("result");
                if (object != null) {
                    // A result without url passes an empty string to onSuccess, and
                    // MultiUploadManager turns that into onFailed.
                    String url = object.optString("url");
                    if (callback != null) {
                        callback.onSuccess(url);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure("json parse error");
                    }
                }
            }
        });
    }


    public String getDownloadUrl() {
        return YunTaiEnvConfig.getInstance().getOssDownloadInfoUrl();
    }
}
