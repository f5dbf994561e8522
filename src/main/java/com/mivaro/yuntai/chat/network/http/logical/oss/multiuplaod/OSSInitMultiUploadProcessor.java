/*
 * Opens a multipart upload by posting type=uploads to the object URL with Authorization and Date
 * headers. It returns the upload-id from the reply, which every later part, list and merge request
 * must carry.
 */
package com.mivaro.yuntai.chat.network.http.logical.oss.multiuplaod;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.yuntai.chat.network.http.volleyplus.AjaxPlusParams;
import com.mivaro.yuntai.chat.network.http.volleyplus.NewUploadFileManager;

import org.json.JSONObject;

/**
 * 文件分片上传
 */

public class OSSInitMultiUploadProcessor extends NewUploadFileManager {


    private void setAuthHeaders(String auth, String dateStr) {
        addHeader("Authorization", auth);
        addHeader("Date", dateStr);
    }

    private AjaxPlusParams buildInitParams() {

        AjaxPlusParams params = new AjaxPlusParams();
        // This form parameter marks the post as a request to start a multipart upload, not to send
        // data.
        params.put("type", "uploads");
        return params;
    }


    public void initMultiUpload(String auth, String url, String dateStr, final MultiUploadListener callback) {
        setAuthHeaders(auth, dateStr);
        AjaxPlusParams params = buildInitParams();
        post(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (callback != null) {
                    callback.onFailure(error.getMessage());
                }
            }

            @Override
            public void onSuccess(JSONObject s) {
                // A reply without upload-id still reaches onSuccess, as an empty string.
                String uploadId = s.optString("upload-id");
                if (callback != null) {
                    callback.onSuccess(uploadId);
                }
            }
        });
    }
}
