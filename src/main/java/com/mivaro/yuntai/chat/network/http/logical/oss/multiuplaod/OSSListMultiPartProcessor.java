/*
 * Asks the object URL which parts already exist for an upload id, so an interrupted upload can
 * resume. The JSON reply is mapped with Gson onto ListPartResult and handed to the callback.
 * Mapping errors are reported as failures, which make MultiUploadManager start a new upload.
 */
package com.mivaro.yuntai.chat.network.http.logical.oss.multiuplaod;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.yuntai.chat.network.http.volleyplus.AjaxPlusParams;
import com.mivaro.yuntai.chat.network.http.volleyplus.NewUploadFileManager;

import org.json.JSONObject;

/**
 * 文件分片上传
 */

public class OSSListMultiPartProcessor extends NewUploadFileManager {


    //1. 检查已经上传的分片，用于断点续传
    private void setAuthHeaders(String auth, String dateStr) {
        addHeader("Authorization", auth);
        addHeader("Date", dateStr);
    }

    private AjaxPlusParams buildListParams(String uploadId) {
        AjaxPlusParams params = new AjaxPlusParams();
        // Sent as a request parameter of the GET.
        params.put("upload-id", uploadId);
        return params;
    }

    public void listParts(String uploadId, String auth, String url, String dateStr, final MultiUploadListener callback) {
        setAuthHeaders(auth, dateStr);
        AjaxPlusParams params = buildListParams(uploadId);
        get(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (callback != null) {
                    callback.onFailure(error.getMessage());
                }
            }

            @Override
            public void onSuccess(JSONObject s) {
                try {
                    Gson gson = new Gson();
                    // Fields absent from the reply stay 0, so a reply with neither Size nor count
                    // resumes from byte 0, part 0.
                    ListPartResult result = gson.fromJson(s.toString(), ListPartResult.class);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    // Caught here so a malformed reply reaches the callback as a failure and does
                    // not throw inside the network callback.
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                }
            }
        });
    }

}
