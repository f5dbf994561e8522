/*
 * Requests upload signatures for one object name from the configured upload-info endpoint. It
 * turns the reply's result object into an Auth plus a target URL and a date string. The three
 * signatures feed the separate steps of the multipart flow. A missing result, URL or date is
 * reported as a failure instead.
 */
package com.mivaro.yuntai.chat.network.http.logical.oss.multiuplaod;

import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.logical.oss.Auth;

import net.tsz.afinal.FinalHttp;

import org.json.JSONObject;

/**
 * 文件分片上传
 */

public class OSSGetAuthProcessor extends FinalHttp {
    public interface ObtainAuthCallback {
        void onSuccess(Auth auth, String url, String date);

        void onFailed(String errormsg);
    }

    public void fetchAuth(String fileName, final ObtainAuthCallback authCallback) {
        String authUrl = getAuthUrl();
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("objectName", fileName);
        getString(authUrl, ajaxParams, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (authCallback != null) {
                    authCallback.onFailed(error.getMessage());
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Only the nested result object is read; any other top-level fields are ignored.
                JSONObject object = jsonObject.optJSONObject("result");

                if (object == null) {
                    if (authCallback != null) {
                        authCallback.onFailed("result empty");
                    }
                    return;
                }
                String getSign = object.optString("getSign");
                String postSign = object.optString("postSign");
                String putSign = object.optString("putSign");
                Auth auth = new Auth();
                // postSign goes into accessSecret, which MultiUploadManager uses to open and merge
                // the upload. getSign goes into accessId, used for listing parts, and putSign into
                // securityToken, used for each part upload.
                auth.accessSecret = postSign;
                auth.accessId = getSign;
                auth.securityToken = putSign;
                String url = object.optString("url");
                String date = object.optString("date");
                if (authCallback != null) {
                    // Empty signatures still pass, but an empty URL or date fails, since both are
                    // needed for every later request and its Date header.
                    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(date)) {
                        authCallback.onFailed("url or date empty");
                        return;
                    }
                    authCallback.onSuccess(auth, url, date);
                }

            }
        });

    }

    /**
     * Endpoint comes from the environment config singleton, so it follows the active environment.
     */
    public String getAuthUrl() {
        return YunTaiEnvConfig.getInstance().getOssUploadInfoUrl();
    }

}
