/*
 * Sends the request that merges uploaded parts into one object. It lists part numbers 0 to
 * partNum-1 in a JSON body, posts it to the object URL with the upload id, and passes the reply's
 * Key to the callback.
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

public class OSSCompleteMultiProcessor extends NewUploadFileManager {


    //4. 合并分片
    private void setAuthHeaders(String auth, String dateStr) {
        addHeader("Authorization", auth);
        addHeader("Date", dateStr);
    }

    private AjaxPlusParams buildCompleteParams(int partNum, String uploadId) {
        AjaxPlusParams params = new AjaxPlusParams();
        String share = buildPartsBody(partNum);
        params.setJsonBody(share);
        return params;
    }

    /**
     * @param partNum 分片数量
     * @return 合并分片的请求体
     */
    private String buildPartsBody(int partNum) {
        // For partNum 2 the body becomes {"ObjectParts":[{"PartNumber":0},{"PartNumber":1}]}.
        String body = "{\"ObjectParts\":[";
        for (int i = 0; i < partNum; i++) {
            body += "{\"PartNumber\":" + i + "},";
        }
        // Removes the comma left after the last entry.
        body = body.substring(0, body.length() - 1);
        body = body + "]}";
        return body;
    }


    public void completeMultiUpload(int partNum, String uploadId, String auth, String url, String dateStr, final MultiUploadListener callback) {
        setAuthHeaders(auth, dateStr);
        AjaxPlusParams params = buildCompleteParams(partNum, uploadId);
        // The upload id goes in the query string, not the body.
        String postUrl = url + "?upload-id=" + uploadId;
        setContentType("application/json; charset=utf-8");
        setUseEncodedParams(false);
        post(postUrl, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (callback != null) {
                    callback.onFailure(error.getMessage());
                }
            }

            @Override
            public void onSuccess(JSONObject s) {
                super.onSuccess(s);
                // A reply without Key yields an empty string, which MultiUploadManager treats as
                // failure.
                String key = s.optString("Key");
                if (callback != null) {
                    callback.onSuccess(key);
                }
            }
        });
    }
}
