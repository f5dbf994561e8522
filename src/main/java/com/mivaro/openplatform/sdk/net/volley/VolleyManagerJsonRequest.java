/*
 * Sends a string body, with a JSON content type by default, through Volley's JsonRequest and
 * returns the response as a UTF-8 string rather than a parsed JSON object. The constructor logs
 * the URL and body after URL-decoding them, and logs the raw text when decoding fails. getHeaders
 * returns the headers added through addHeaders unchanged. parseNetworkResponse stamps the optional
 * IRequestTime and maps a passport.login.flag response header to LoginTimeoutError.
 */
package com.mivaro.openplatform.sdk.net.volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mivaro.openplatform.sdk.net.statistic.IRequestTime;
import com.mivaro.openplatform.sdk.net.utils.LoginTimeoutError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求响应处理类，默认charset为utf-8
 * <p/>
 * 不使用JSONObject转换，使用String进行处理
 */
public class VolleyManagerJsonRequest extends JsonRequest<String> {
    private final Map<String, String> extraHeaders = new HashMap<String, String>();
    private String body = null;
    private String contentType = null;
    private IRequestTime requestTime;
    /**
     * getUrl returns this value, so Volley always sees the constructor's url argument.
     */
    private String url;


    public VolleyManagerJsonRequest(int method, String url, String requestBody,
                                    String contentType, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener, IRequestTime requestTime) {
        super(method, url, requestBody, listener,
                errorListener);
        this.url = url;
        this.body = requestBody;
        this.contentType = contentType;
        this.requestTime = requestTime;
        // A 30-second timeout with zero retries, so a timeout fails at once.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        try {
            // Decoding is only for the log line; the request itself still uses the encoded url.
            VolleyLog.d("%s", "--url---" + URLDecoder.decode(url, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            VolleyLog.d("%s", "--url---" + url);
        }

        try {
            VolleyLog.d("%s", "--body---" + (requestBody == null ? null : URLDecoder.decode(requestBody, "utf-8")));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            VolleyLog.d("%s", "--body---" + requestBody);
        }
    }

    /**
     * Merges into the existing map, so a later call overwrites equal keys; null or empty input is
     * ignored.
     */
    public void addHeaders(Map<String, String> extraHeaders) {
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            this.extraHeaders.putAll(extraHeaders);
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
    public byte[] getBody() {
        // A null body is sent as zero bytes; getBytes() without a charset uses the platform
        // default.
        return (body == null ? "" : body).getBytes();
    }

    /**
     * Returns value of Content-Type request header.
     */
    @Override
    public String getBodyContentType() {

        // A null or empty contentType falls back to JSON with utf-8; any other value is sent as
        // given.
        if (TextUtils.isEmpty(contentType)) {
            return String.format("application/json; charset=%s", "utf-8");
        } else {
            return contentType;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // No headers are added here; the map returned is the live one filled by addHeaders.
        return extraHeaders;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Request-finish and parse-start are stamped first, so the parse interval covers the
            // whole response handling.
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
                // A response with this header goes to the error listener as LoginTimeoutError
                // whatever its body, and parse finish is not stamped on this path.
                return Response.error(new LoginTimeoutError(new Throwable("passport.login.flag")));
            } else {
                // Always decoded as UTF-8, whatever charset the headers name.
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
            // Other runtime failures also become a ParseError after parse finish is stamped.
            recordParseFinish();
            return Response.error(new ParseError(e));
        }
    }
}
