/*
 * Sends HTTP requests through the queue held by VolleyCaller and delivers each result to one
 * AjaxCallBack. The public get and post methods choose a form, JSON or string request. The private
 * send methods record the start time, store the callback, build the body and headers, enqueue the
 * request under its tag and log it with statisticRequest. The shared success and error listeners
 * log every response, then, unless cancelled, parse it by the callback's responseType or wrap the
 * error in VolleyNetError; 301 to 303 redirects are re-sent as GET. The callback, settings, URL
 * and timings are instance fields, so a second send on one instance replaces the callback that any
 * pending response will reach.
 */
package com.mivaro.openplatform.sdk.net;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.openplatform.sdk.net.statistic.IRequestTime;
import com.mivaro.openplatform.sdk.net.statistic.IStatisticNet;
import com.mivaro.openplatform.sdk.net.utils.DeviceInfoUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.utils.VolleyStatisticsManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;
import com.mivaro.openplatform.sdk.net.volley.VolleyManagerDownLoadRequest;
import com.mivaro.openplatform.sdk.net.volley.VolleyManagerFormRequest;
import com.mivaro.openplatform.sdk.net.volley.VolleyManagerJsonRequest;
import com.mivaro.openplatform.sdk.net.volley.VolleyManagerStringRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description volley网络请求管理类
 */
public class VolleyManager implements IStatisticNet, IRequestTime {

    /** 发送请求 回调 */
    private AjaxCallBack callBack;

    /** 是否取消回调
     * true代表不再回调请求结果
     * false代表正常回调请求结果 */
    private boolean cancelled;

    /** 发送post 请求 设置请求的Content-Type*/
    private String contentType;

    /** 发送请求的参数是否需要 utf-8编码，默认值 true 编码false 不编码*/
    private boolean urlEncode = true;

    /** 请求发起的url日志统计使用 */
    private String requestUrl;

    /**
     * These are millisecond timestamps that stay 0 until set. Request start and response start and
     * end are set inside this class. Request finish and parse start and finish change only through
     * the overridden interface setters below, and the request objects receive this manager in
     * their constructors.
     */
    private long requestStartTime;
    private long requestFinishTime;
    private long parseStartTime;
    private long parseFinishTime;
    private long responseStartTime;
    private long responseEndTime;


    /**
     * 网络请求成功回调（实现接口 Response.Listener<String>）
     * 对于返回结果解析主要依据 AjaxCallBack 中的responseType
     * 属性进行解析并回调
     */
    private Response.Listener<String> successListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // Logging comes before the cancelled check, so a cancelled response is still recorded.
            statisticResponse(requestUrl, response);
            VolleyLog.d("%s", "接口返回——" + response);
            if (!cancelled) {
                if (callBack != null) {
                    boolean delivered = false;
                    try {
                        markResponseStart();
                        // responseType is compared by Class identity. Any type other than String,
                        // JSONObject or JSONArray is treated as a Gson target Type.
                        if (callBack.responseType == String.class) {
                            markResponseEnd();
                            delivered = true;
                            callBack.onSuccess(response.trim());
                            callBack.onSuccessWithManager(response.trim(), VolleyManager.this);
                        } else if (callBack.responseType == JSONObject.class) {
                            markResponseEnd();
                            // The with-manager callback gets a second, separately parsed
                            // JSONObject, so the two callbacks do not share one mutable object.
                            JSONObject json = new JSONObject(response.trim());
                            delivered = true;
                            callBack.onSuccess(json);
                            callBack.onSuccessWithManager(new JSONObject(response.trim()), VolleyManager.this);
                        } else if (callBack.responseType == JSONArray.class) {
                            markResponseEnd();
                            JSONArray jsonArray = new JSONArray(response.trim());
                            delivered = true;
                            callBack.onSuccess(jsonArray);
                            callBack.onSuccessWithManager(new JSONArray(response.trim()), VolleyManager.this);
                        } else {
                            Gson gson = new GsonBuilder().create();
                            markResponseEnd();
                            // Gson parses the untrimmed response. If it throws here, delivered is
                            // still false and the exception is turned into onFailure.
                            Object parsed = gson.fromJson(response, (Type) callBack.responseType);
                            delivered = true;
                            callBack.onSuccess(parsed);
                            callBack.onSuccessWithManager(gson.fromJson(response, (Type) callBack.responseType), VolleyManager.this);
                        }
                    } catch (Exception e) {
                        // A parsing exception ends up here as a ParseError. An exception thrown
                        // after onSuccess was delivered is only logged, so onFailure never
                        // follows onSuccess.
                        if (delivered) {
                            VolleyLog.e("%s", "" + e.getMessage());
                            return;
                        }
                        // For example, a body of "abc" with responseType JSONObject throws a
                        // JSONException at the parse above. The callback then gets a
                        // VolleyNetError wrapping a ParseError whose message starts with "parsing
                        // exception".
                        VolleyNetError volleyNetError = new VolleyNetError(new ParseError(new Throwable("parsing exception" + e.getMessage())));
                        VolleyLog.e("%s", "" + volleyNetError.getMessage());
                        markResponseEnd();
                        callBack.onFailure(volleyNetError);
                        callBack.onFailureWithManager(volleyNetError, VolleyManager.this);
                    }
                }
            }
        }

    };
    /**
     * 网络请求错误回调（实现接口 Response.ErrorListener）
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            statisticResponse(requestUrl, error.toString());
            if (!cancelled) {
                if (callBack != null) {
                    // A status code of 0 stands for an error with no network response, so the
                    // redirect branch is skipped.
                    int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
                    // 301、302、303 重定向时按 Location 重新发起 GET 请求
                    if (statusCode == 301
                            || statusCode == 302
                            || statusCode == 303) {
                        NetworkResponse networkResponse = error.networkResponse;
                        // The header is looked up by the exact key "Location". When it is missing
                        // or empty, the code falls through to the normal failure path.
                        String newurl = networkResponse.headers.get("Location");
                        if (!TextUtils.isEmpty(newurl)) {
                            // The redirect reuses the same listeners, so its result reaches the
                            // same callback. It sends an empty body under the tag "" rather than
                            // the original tag. requestUrl is not updated, so the response is
                            // logged under the first URL.
                            VolleyManagerStringRequest request = new VolleyManagerStringRequest(
                                    Method.GET, newurl, "", contentType,
                                    successListener, errorListener, VolleyManager.this);
                            request.addHeaders(buildHeaders());
                            VolleyCaller.getInstance().addRequest(request, "", false);
                            return;
                        }
                    }
                    VolleyNetError volleyNetError = new VolleyNetError(error);
                    VolleyLog.e("%s", "" + volleyNetError.getMessage());
                    callBack.onFailure(volleyNetError);
                    callBack.onFailureWithManager(volleyNetError, VolleyManager.this);
                }
            }
        }
    };

    /**
     * 发送表单请求<br>
     * 如果发送json 请求建议不要使用
     *
     * @param url
     *            请求url
     * @param params
     *            参数
     * @param callBack
     *            请求回调
     */
    private void sendForm(Object tag,int method, String url, AjaxParams params, AjaxCallBack callBack) {
        // sendForm dereferences params when logging, so callers must pass non-null params. The
        // form request is the only one that receives the callback itself.
        markRequestStart();
        this.callBack = callBack;

        VolleyManagerFormRequest request = new VolleyManagerFormRequest(
                method, url, params, urlEncode, successListener,
                errorListener, callBack, this);
        request.addHeaders(buildHeaders());
        VolleyCaller.getInstance().addRequest(request, tag, false);
        try {
            // The request is logged after it is queued. With urlEncode set, the encoded form is
            // decoded back so the log stays readable.
            statisticRequest(url, urlEncode ? URLDecoder.decode(params.getEncodedParams().toString(), "utf-8") : params.getParams().toString());
        } catch (UnsupportedEncodingException e) {
            statisticRequest(url, params.getParams().toString());
        }

    }

    /**
     * 发送 json请求，只能使用 post 方式请求
     *
     * @param url
     * @param method
     * @param params
     * @param callBack
     */
    private void sendJson(Object tag,String url, int method, AjaxParams params, AjaxCallBack callBack) {
        markRequestStart();
        this.callBack = callBack;
        // buildBody returns "" for null params, so the string and JSON paths accept null params.
        String body = buildBody(params);
        VolleyManagerJsonRequest request = new VolleyManagerJsonRequest(
                method, url, body, contentType, successListener, errorListener, this);
        request.addHeaders(buildHeaders());
        VolleyCaller.getInstance().addRequest(request, tag, false);
        try {
            // URLDecoder throws IllegalArgumentException on a malformed escape, such as a raw body
            // of "50%". The fallback then logs the body unchanged.
            statisticRequest(url, urlEncode ? URLDecoder.decode(body, "utf-8") : body);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            statisticRequest(url, body);
        }
    }

    private void sendString(Object tag,String url, int method, AjaxParams params, AjaxCallBack callBack) {
        markRequestStart();
        this.callBack = callBack;
        String body = buildBody(params);
        VolleyManagerStringRequest request = new VolleyManagerStringRequest(
                method, url, body, contentType, successListener, errorListener, this);
        request.addHeaders(buildHeaders());
        VolleyCaller.getInstance().addRequest(request, tag, false);
        try {
            statisticRequest(url, urlEncode ? URLDecoder.decode(body, "utf-8") : body);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            statisticRequest(url, body);
        }
    }

    private void markResponseEnd(){
        responseEndTime = System.currentTimeMillis();
    }

    private void markResponseStart() {
        responseStartTime = System.currentTimeMillis();
    }

    private void markRequestStart(){
        requestStartTime = System.currentTimeMillis();
    }

    /**
     * An explicit body wins over the params. For example, a body of {"a":1} is sent as-is even
     * when urlEncode is true. Otherwise the encoded or the raw parameter string is used, chosen by
     * urlEncode.
     */
    private String buildBody(AjaxParams params) {
        if (params != null) {
            return !TextUtils.isEmpty(params.getBody()) ? params.getBody()
                    : urlEncode ? params.getEncodedParams() + "" : params.getParams() + "";
        } else {
            return "";
        }
    }

    private Map<String, String> buildHeaders() {

        Map<String, String> headers = new HashMap<String, String>();
        // The version name comes from the context stored in VolleyInitialize, so that context must
        // be set before any request. It is URL-encoded as UTF-8 before being used as the header
        // value.
        headers.put("appVer", VolleyUtils.encode(
                DeviceInfoUtils.getVersionName(VolleyInitialize.getInstance().getContext()),"utf-8"));
        headers.put("clientOs", "Android");
        String custNo = VolleyCaller.getCustNo();
        // A missing or empty customer number is sent as the literal "UnKnown".
        if (TextUtils.isEmpty(custNo)){
            headers.put("userNo", "UnKnown");
        } else {
            headers.put("userNo", custNo);
        }
        if (null != extraParams && !extraParams.isEmpty()) {
            for (Map.Entry<String, String> entry: extraParams.entrySet()){
                headers.put(entry.getKey(),entry.getValue());
            }
        }
        return headers;
    }

    /**
     * These entries are merged last in buildHeaders, so a key such as clientOs here overrides the
     * default value.
     */
    private Map<String, String> extraParams = new HashMap<>();

    /**
     * 发送 post_表单请求<br>
     * 如果发送json 请求建议不要使用
     *
     * @param url
     *            请求url
     * @param params
     *            参数
     * @param callBack
     *            请求回调
     */
    public void postForm(Object tag, String url, AjaxParams params,
                         AjaxCallBack callBack) {
        sendForm(tag, Method.POST, url, params, callBack);
    }

    public void postForm(String url, AjaxParams params,
                         AjaxCallBack callBack) {
        // The overloads without a tag queue the request under the empty-string tag.
        postForm("", url, params, callBack);
    }

    /**
     * 发送 post_Json请求<br/>
     *
     * @param url
     *            请求url
     * @param params
     *            请求参数
     * @param callBack
     *            请求回调
     */
    public void postJson(Object tag, String url, AjaxParams params,
                         AjaxCallBack callBack) {
        sendJson(tag, url, Method.POST, params, callBack);
    }

    public void postJson(String url, AjaxParams params,
                         AjaxCallBack callBack) {
        postJson("", url, params, callBack);
    }

    /**
     * 设置是否取消回调
     *
     * @param cancelled
     *            <li>true [代表不再回调请求结果]</li><li>false
     *            [代表正常回调请求结果]</li>
     */
    public void setCancelled(boolean cancelled) {
        // The flag is read only in the listeners, when the response arrives. Setting it after a
        // send suppresses the callbacks, but the request still runs and its response is still
        // logged.
        this.cancelled = cancelled;
    }

    /**
     * 设置发送post 请求 设置请求的Content-Type
     *
     * @param contentType
     *            请求参数类型
     */
    public void setContentType(String contentType) {
        // This value is read when a request is built. It reaches the JSON and string requests and
        // the redirect request, but form requests are not given it.
        this.contentType = contentType;
    }

    /**
     * 发送请求的参数是否需要 utf-8编码
     *
     * @param urlEncode
     *            true 编码(默认值)/false 不编码
     */
    public void setUrlEncode(boolean urlEncode) {
        // This flag is read at send time. It controls both the body encoding and whether the
        // logged request is URL-decoded.
        this.urlEncode = urlEncode;
    }

    /**
     * 下载文件<br>
     * @param url
     *            下载地址
     * @param target
     *            文件存放路径（包括文件名）
     * @param callBack
     */
    public void download(String url, String target, AjaxCallBack callBack) {
        // A download skips the VolleyCaller queue, the shared headers, the statistics logging and
        // the cancelled flag. The callback is handed straight to the download request.
        VolleyManagerDownLoadRequest<String> request = new VolleyManagerDownLoadRequest<String>(
                url, target, callBack);
        request.execute();
    }


    /**
     * 发送 get 请求<br>
     * <p>该请求服务器返回都是String类型数据</p>
     * @param tag 请求标识
     * @param url 请求url
     * @param params 参数
     * @param callBack 请求回调
     */
    public void getString(Object tag, String url, AjaxParams params,
                          AjaxCallBack callBack) {
        sendString(tag, url, Method.GET, params, callBack);
    }

    public void getString(String url, AjaxCallBack callBack) {
        // The null params become an empty body through buildBody.
        getString(url, null, callBack);
    }

    public void getString(String url, AjaxParams params, AjaxCallBack callBack) {
        getString("", url, params, callBack);
    }

    /**
     * 发送post请求
     *
     * @param tag 请求标记
     * @param url 请求url
     * @param params 请求参数
     * @param callBack 网络响应
     */
    public void postString(Object tag, String url, AjaxParams params, AjaxCallBack callBack){
        sendString(tag, url, Method.POST,params, callBack);
    }

    public void postString(String url, AjaxCallBack callBack) {
        // As with getString, the null params produce an empty POST body.
        postString(url, null, callBack);
    }

    public void postString(String url, AjaxParams params, AjaxCallBack callBack) {
        postString("", url, params, callBack);
    }

    public void getForm(Object tag, String url, AjaxParams params,
                        AjaxCallBack callBack) {
        // sendForm needs non-null params here too, because the logging step reads them.
        sendForm(tag, Method.GET, url, params, callBack);
    }

    public void getForm(String url, AjaxParams params,
                        AjaxCallBack callBack) {
        getForm("", url, params, callBack);
    }

    @Override
    public void parseFinishTime(long time) {
        this.parseFinishTime = time;
    }

    @Override
    public void parseStartTime(long time) {
        this.parseStartTime = time;
    }

    /**
     * The response timestamps are 0 until a success response sets them. An error response never
     * sets them.
     */
    public long getResponseEndTime() {
        return responseEndTime;
    }

    @Override
    public void requestFinishTime(long time) {
        this.requestFinishTime = time;
    }

    public long getResponseStartTime() {
        return responseStartTime;
    }

    @Override
    public void statisticRequest(String url, String params) {
        // The URL stored here is the one the listeners later use to log the matching response.
        this.requestUrl = url;
        String content = "request url:"+url+"\r\n"+"request body:"+params + "\r\n";
        VolleyStatisticsManager.appendFeedback(
                VolleyInitialize.getInstance().getContext(), content);
    }

    @Override
    public void statisticResponse(String url, String result) {
        // Each call appends a two-line block, one URL line and one result line, through
        // VolleyStatisticsManager using the VolleyInitialize context.
        String content = "response url:"+url+"\r\n"+"response result:"+result + "\r\n";
        VolleyStatisticsManager.appendFeedback(
                VolleyInitialize.getInstance().getContext(), content);

    }

    public long getParseFinishTime() {
        return parseFinishTime;
    }

    public long getParseStartTime() {
        return parseStartTime;
    }

    public long getRequestFinishTime() {
        return requestFinishTime;
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }
}
