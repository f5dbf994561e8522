/*
 * Sends a string body through Volley's JsonRequest and returns the response as a UTF-8 string. The
 * default content type comes from VolleyConfig, and every request carries a User-Agent header
 * taken from VolleyCaller. For GET requests the body moves into the query string.
 * parseNetworkResponse stamps the optional IRequestTime and turns a passport.login.flag response
 * header into a LoginTimeoutError.
 */
package com.mivaro.openplatform.sdk.net.volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mivaro.openplatform.sdk.net.statistic.IRequestTime;
import com.mivaro.openplatform.sdk.net.utils.LoginTimeoutError;
import com.mivaro.openplatform.sdk.net.utils.VolleyConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class VolleyManagerStringRequest extends JsonRequest<String> {
    private final Map<String, String> headers = new HashMap<String, String>();
    /**
     * getUrl also reads this and appends it to the URL of GET requests.
     */
    private String body = null;
    private String contentType = null;
    private IRequestTime requestTime;

    public VolleyManagerStringRequest(int method, String url, String body, String contentType,
                                      Response.Listener<String> listener,
                                      Response.ErrorListener errorListener,
                                      IRequestTime requestTime) {
        super(method, url, body, listener, errorListener);
        this.body = body;
        this.contentType = contentType;
        this.requestTime = requestTime;
        // A 30-second timeout with zero retries, so a timed-out request is not sent again.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        try {
            VolleyLog.d("%s","--url---"+URLDecoder.decode(url, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.d("%s","--url---"+url);
        }
        try {
            // Catching Exception also covers a null body, for which URLDecoder.decode throws
            // NullPointerException, and malformed escapes; either way the raw body is logged.
            VolleyLog.d("%s","--body---"+URLDecoder.decode(body, "utf-8"));
        } catch (Exception e) {
            VolleyLog.d("%s","--body---"+body);
        }
    }

    /**
     * Merges into the existing map, so later keys overwrite earlier ones; null or empty input is
     * ignored.
     */
    public void addHeaders(Map<String, String> headers) {
        if (null != headers && !headers.isEmpty()) {
            this.headers.putAll(headers);
        }
    }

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
    public String getBodyContentType() {

        if (TextUtils.isEmpty(contentType))
        {
            // A null or empty contentType falls back to the shared VolleyConfig value.
            return VolleyConfig.contentType;
        } else {
            return contentType;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Set on every call from VolleyCaller's getAppVersion, so it replaces any User-Agent
        // passed to addHeaders.
        headers.put("User-Agent",VolleyCaller.getInstance().getAppVersion());
        return headers;
    }

    @Override
    public String getUrl() {
        // For example, a GET with body "page=2" turns a base URL ending in /list into one ending
        // in /list?page=2. A POST, or a GET with an empty body, keeps the base URL unchanged.
        StringBuffer urls=new StringBuffer(super.getUrl());
        // GET requests carry the body as the query string
        if(getMethod()==Request.Method.GET&&!TextUtils.isEmpty(this.body)) {
            urls.append("?");
            urls.append(this.body);
        }
        return urls.toString();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Request-finish and parse-start are stamped before the header check, so the parse
            // interval covers all response handling.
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
                // Any response with this header goes to the error listener as LoginTimeoutError
                // whatever its body, and parse finish is not stamped here.
                return Response.error(new LoginTimeoutError(new Throwable("passport.login.flag")));
            } else {
                // The body is always decoded as UTF-8, whatever charset the response headers
                // declare.
                String s = new String(response.data, "utf-8");
                VolleyLog.d("%s", "" + s);
                recordParseFinish();
                return Response.success(s,
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            recordParseFinish();
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            // Other runtime failures are reported as a ParseError, after parse finish is stamped.
            recordParseFinish();
            return Response.error(new ParseError(e));
        }
    }
}
