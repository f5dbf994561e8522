/*
 * Volley request that writes AjaxPlusParams as a form body, optionally through a counting stream
 * for upload progress, and returns the reply as a UTF-8 string. NewUploadFileManager builds it,
 * adds headers and queues it. Volley then calls getHeaders, getBody and getBodyContentType to send
 * it, parseNetworkResponse to decode the reply, and deliverResponse to reach the success listener.
 * A reply carrying passport.login.flag becomes a LoginTimeoutError instead of a body.
 */
package com.mivaro.yuntai.chat.network.http.volleyplus;

import android.os.RecoverySystem;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivaro.openplatform.sdk.net.utils.LoginTimeoutError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.VolleyManagerFormRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class VolleyManagerFormPlusRequest extends Request<String> {
    /**
     * Filled by addHeaders; getHeaders adds Accept-Encoding to this same map and returns it.
     */
    private final Map<String, String> headers = new HashMap<String, String>();
    // 服务器响应监听器
    private Response.Listener<String> successListener;
    // 接口请求参数
    private AjaxPlusParams params;
    private boolean shouldEncode = false;

    private AjaxCallBack callBack;

    public VolleyManagerFormPlusRequest(int requestMethod, String url, AjaxPlusParams params, boolean shouldEncode,
                                    Response.Listener<String> successListener, Response.ErrorListener errorListener, AjaxCallBack callBack) {
        super(requestMethod, url, errorListener);
        // Null params become an empty set, so getBody, getBodyContentType and getCacheKey need no
        // null checks.
        if (params == null) {
            params = new AjaxPlusParams();
        }
        this.shouldEncode = shouldEncode;
        this.params = params;
        this.successListener = successListener;
        this.callBack = callBack;
        // A 30 second timeout with zero retries and multiplier 1 gives one attempt only, so a slow
        // upload is never sent twice.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        VolleyLog.d("%s", "--url---" + url);
    }

    /**
     * When set, getBody counts bytes against params.getContentLength() and reports to it along
     * with the callback. When null, the body is written straight out.
     */
    protected RecoverySystem.ProgressListener progressListener;

    public void addHeaders(Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            this.headers.putAll(headers);
        }
    }

    @Override
    public byte[] getBody() {
        // The whole body is built in memory before sending, so a large file takes that much heap.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (progressListener != null) {
                params.writeTo(new VolleyManagerFormRequest.CountingOutputStream(bos, params.getContentLength(), progressListener, callBack), shouldEncode);
            } else {
                params.writeTo(bos, shouldEncode);
            }
        } catch (IOException e) {
            VolleyLog.e("VolleyManagerFormRequest", "FormRequest#getBody()--->IOException writing to ByteArrayOutputStream");
            // A write failure is rethrown unchecked rather than returning a partial body.
            throw new IllegalStateException("Failed to write request body", e);
        }

        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        // Falls back to Volley's default content type when params give none.
        return params.getContentType() != null ? params.getContentType() : super.getBodyContentType();
    }

    @Override
    public String getCacheKey() {
        String cache;
        // POST keys include the param string, so two POSTs to one URL with different params don't
        // share an entry; other methods key on URL alone.
        if (getMethod() == Request.Method.POST) {//post request
            cache = getUrl() + params.getParamString();
        } else {
            cache = getUrl();
        }
        return cache;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Added on every call; asks the server for an uncompressed reply.
        headers.put("Accept-Encoding", "identity");
        return headers;
    }

    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            Map<String, String> responseHeaders = response.headers;
            // The presence of this header alone makes the reply a LoginTimeoutError, and the body
            // is not read.
            if (responseHeaders.containsKey("passport.login.flag")) {
                String mOauthHeader = responseHeaders.get("passport.login.flag");
                String erroeCode = "";
                String snapshotId = "";
                if (responseHeaders.containsKey("errorCode") && responseHeaders.containsKey("snapshotId")) {
                    erroeCode = responseHeaders.get("errorCode");
                    snapshotId = responseHeaders.get("snapshotId");
                }
                return Response.error(new LoginTimeoutError(new Throwable("passport.login.flag")));
            } else {
                // The body is decoded as UTF-8 whatever charset the reply declares.
                parsed = new String(response.data, "utf-8");
                VolleyLog.d("%s", "" + parsed);

            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
        // Cache headers from the reply build Volley's cache entry.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // With no success listener, the parsed string is dropped.
        if (null != successListener) {
            successListener.onResponse(response);
        }
    }
}
