/*
 * Builds a Volley request whose body comes from an AjaxParams object and whose response is handed
 * back as a UTF-8 string. getBody writes the parameters into memory, through CountingOutputStream
 * when progressListener is set, so an AjaxCallBack can see upload progress. parseNetworkResponse
 * stamps the optional IRequestTime with request-finish, parse-start and parse-finish times. It
 * turns any response carrying the passport.login.flag header into a LoginTimeoutError and
 * otherwise passes the decoded text to deliverResponse. Extra headers collect in one map that
 * getHeaders returns.
 */
package com.mivaro.openplatform.sdk.net.volley;

import android.os.RecoverySystem;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivaro.openplatform.sdk.net.statistic.IRequestTime;
import com.mivaro.openplatform.sdk.net.utils.LoginTimeoutError;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class VolleyManagerFormRequest extends Request<String> {
    /**
     * Protected so a subclass can set it; when it is non-null, getBody routes the body through
     * CountingOutputStream and progress is reported to callBack.
     */
    protected RecoverySystem.ProgressListener progressListener;
    /**
     * Filled by addHeaders and returned as the live map by getHeaders, so later changes to it
     * reach Volley.
     */
    private final Map<String, String> extraHeaders = new HashMap<String, String>();
    private AjaxParams params;
    private Response.Listener<String> listener;
    private boolean encodeParams;
    private AjaxCallBack callBack;
    private IRequestTime requestTime;

    public VolleyManagerFormRequest(int method, String url, AjaxParams params, boolean encodeParams,
                                    Response.Listener<String> listener,
                                    Response.ErrorListener errorListener,
                                    AjaxCallBack callBack, IRequestTime requestTime) {
        super(method, url, errorListener);
        // A null params becomes an empty AjaxParams, so getBody, getBodyContentType and
        // getCacheKey can use it without null checks.
        if (params == null) params = new AjaxParams();
        this.encodeParams = encodeParams;
        this.params = params;
        this.listener = listener;
        this.callBack = callBack;
        this.requestTime = requestTime;
        // A 30-second timeout, zero retries and a backoff multiplier of 1.0, so a timed-out
        // request fails at once instead of being sent again.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        VolleyLog.d("%s", "--url---" + url);

    }

    /**
     * Merges into the existing map, so a later call overwrites equal keys; null or empty maps are
     * ignored.
     */
    public void addHeaders(Map<String, String> extraHeaders) {
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            this.extraHeaders.putAll(extraHeaders);
        }

    }

    /**
     * Each timing hook does nothing when no IRequestTime was given, so timing is optional.
     */
    public void recordParseFinish() {
        if (requestTime != null) {
            requestTime.parseFinishTime(System.currentTimeMillis());
        }
    }

    public void recordParseStart() {
        if (requestTime != null) {
            requestTime.parseStartTime(System.currentTimeMillis());
        }
    }

    public void recordRequestFinish() {
        if (requestTime != null) {
            requestTime.requestFinishTime(System.currentTimeMillis());
        }
    }

    @Override
    public byte[] getBody() {

        // The whole body is built in memory before Volley sends it.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (progressListener != null) {
                // The counting stream passes every byte on to bos and uses
                // params.getContentLength() as the total for progress.
                CountingOutputStream ios = new CountingOutputStream(bos,
                        params.getContentLength(), progressListener, callBack);
                params.writeTo(ios, encodeParams);
            } else {
                params.writeTo(bos, encodeParams);
            }
        } catch (IOException e) {
            VolleyLog.e("VolleyManagerFormRequest", "FormRequest#getBody()--->IOException writing to ByteArrayOutputStream");
            // getBody cannot throw checked exceptions, so an IOException is rethrown unchecked
            // with its cause kept.
            throw new IllegalStateException("Failed to write request body", e);
        }

        return bos.toByteArray();
    }

    /**
     * Returns value of Content-Type request header.
     */
    @Override
    public String getBodyContentType() {
        // Uses the content type reported by the params when there is one, and otherwise Volley's
        // default form-encoded type.
        if (params.getContentType() != null)
            return params.getContentType();
        return super.getBodyContentType();
    }

    @Override
    public String getCacheKey() {
        // Method 1 is Volley's POST; adding the parameter string keeps POSTs to the same URL with
        // different parameters in separate cache entries.
        if (getMethod() == 1) {
            return getUrl() + params.getParamString();
        }
        return getUrl();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // This is set on every call, so it overrides any Accept-Encoding passed to addHeaders and
        // asks the server for an uncompressed response.
        extraHeaders.put("Accept-Encoding", "identity");
        return extraHeaders;
    }

    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Request-finish and parse-start are stamped before any header check, so the parse
            // interval covers the rest of this method.
            recordRequestFinish();
            recordParseStart();
            final Map<String, String> responseHeaders = response.headers;
            //判断SessionId是否过期
            if (responseHeaders.containsKey("passport.login.flag")) {
                //登录认证等有关信息
                String appType = responseHeaders.get("passport.login.flag");
                if (responseHeaders.containsKey("errorCode") && responseHeaders.containsKey("snapshotId")) {
                    String errorCode = responseHeaders.get("errorCode");
                    String snapshotId = responseHeaders.get("snapshotId");
                }
                // Any response with this header becomes an error whatever its status or body, so
                // the error listener gets LoginTimeoutError; this branch returns without stamping
                // parse finish.
                return Response.error(new LoginTimeoutError(new Throwable("passport.login.flag")));
            } else {
                // The body is always decoded as UTF-8, whatever charset the response headers
                // declare.
                String s = new String(response.data, "utf-8");
                VolleyLog.d("%s", "" + s);
                recordParseFinish();
                // The cache entry comes from the response headers through HttpHeaderParser.
                return Response.success(s,
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            recordParseFinish();
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            // Any other runtime failure is also reported as a ParseError, after parse finish is
            // stamped.
            recordParseFinish();
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // With a null listener a successful result is dropped.
        if (listener != null) listener.onResponse(response);
    }

    /**
     * Counts bytes on their way to the wrapped stream and reports progress to an AjaxCallBack.
     * Only the single-byte write is overridden, and FilterOutputStream's array writes call it once
     * per byte, so every byte is counted.
     */
    public static class CountingOutputStream extends FilterOutputStream {
        private final RecoverySystem.ProgressListener progressListener;
        private AjaxCallBack callBack;
        /**
         * Counts bytes written so far; it only grows while a progress listener is present.
         */
        private long transferred;
        private long totalBytes;

        public CountingOutputStream(final OutputStream out, final long totalBytes,
                                    final RecoverySystem.ProgressListener listener, AjaxCallBack callBack) {
            super(out);
            this.totalBytes = totalBytes;
            progressListener = listener;
            transferred = 0;
            this.callBack = callBack;
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            if (progressListener != null) {
                transferred++;
                // Progress fires every 20 bytes and never past totalBytes. For example, with
                // totalBytes 50 it fires at 20 and 40, and the last 10 bytes cause no call.
                if (transferred % 20 == 0 && transferred <= totalBytes) {
                    callBack.onProgress(totalBytes, transferred);
                }
            }
        }
    }

}
