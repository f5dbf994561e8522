/*
 * Sends GET, POST and form-upload requests through the shared VolleyCaller queue and turns each
 * reply into the type the caller's AjaxCallBack asks for. The public entry points lead into
 * sendRequest, which sends one string body, or sendMultipart, which hands the params to
 * VolleyManagerFormPlusRequest to write. Both attach headers from buildHeaders, store the callback
 * in a field, and build success and error listeners that read that field when a reply arrives. As
 * a result, the callback in effect is the last one passed to any call on this instance. Content
 * type, the encoding choice and extra headers are instance settings that apply to every later
 * request.
 */
package com.mivaro.yuntai.chat.network.http.volleyplus;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;
import com.mivaro.openplatform.sdk.net.volley.VolleyManagerStringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewUploadFileManager {
    /**
     * Checked first in every listener: when true, replies and errors are dropped without reaching
     * the callback.
     */
    private boolean cancelled;
    /**
     * Passed to string requests and to redirect follow-ups; stays null unless setContentType is
     * called.
     */
    private String contentType;
    private String tag = NewUploadFileManager.class.getName();
    /**
     * Headers from addHeader stay for every later request on this instance; they are merged after
     * userNo, so one named userNo replaces the default.
     */
    private Map<String, String> extraHeaders = new HashMap<String, String>();
    /**
     * Picks the encoded or plain param string in encodeParams, and is passed to the form request
     * as its encode flag.
     */
    private boolean useEncodedParams = true;


    /**
     * Shared by all requests on this instance; each send overwrites it before queueing.
     */
    private AjaxCallBack callBack;

    /**上传url encode的信息为参数*/
    private String encodeParams(AjaxPlusParams params) {
        // Null params give an empty body.
        String rets = "";
        if (params != null) {
            // A non-empty raw string wins over the key-value params and is sent as is, whatever
            // useEncodedParams says.
            if(!TextUtils.isEmpty(params.getRawParams())){
                rets = params.getRawParams();
            }else{
                rets = useEncodedParams ? params.getEncodedParamString() + "" : params.getParamString() + "";
            }
        }
        return rets;
    }

    /** 构建请求头 */
    private Map<String, String> buildHeaders() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Every request carries userNo; an empty or null customer number becomes "UnKnown".
        String user = VolleyCaller.getInstance().getCustNo();
        paramsMap.put("userNo", TextUtils.isEmpty(user) ? "UnKnown" : user);
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            paramsMap.putAll(extraHeaders);
        }
        return paramsMap;
    }


    /**
     * 以表单方式发起上传请求
     *
     * @param tag 与该请求相关联的取消标志
     * @param method
     * @param url
     * @param params
     * @param callBack
     */
    private void sendMultipart(Object tag, int method, String url, AjaxPlusParams params, AjaxCallBack callBack){
        // Set before the listeners are built because they read this field, not the parameter, when
        // the reply is delivered.
        this.callBack = callBack;
        // 发起请求
        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                VolleyLog.d("%s", "接口返回——" + jsonObject);
                // The reply is logged before this check, so dropped replies still show in the
                // debug log.
                if (cancelled || NewUploadFileManager.this.callBack == null)
                    return;
                try {
                    // Dispatch on the callback's declared type: String gets trimmed text (empty or
                    // null gives ""), JSONObject and JSONArray are parsed from trimmed text, and
                    // any other type goes through Gson.
                    if(NewUploadFileManager.this.callBack.responseType == String.class){
                        if(TextUtils.isEmpty(jsonObject)){
                            NewUploadFileManager.this.callBack.onSuccess("");
                        }else{
                            NewUploadFileManager.this.callBack.onSuccess(jsonObject.trim());
                        }
                        return;
                    }else if(NewUploadFileManager.this.callBack.responseType == JSONObject.class){
                        NewUploadFileManager.this.callBack.onSuccess(new JSONObject(jsonObject.trim()));
                        return;
                    }else if(NewUploadFileManager.this.callBack.responseType == JSONArray.class){
                        NewUploadFileManager.this.callBack.onSuccess(new JSONArray(jsonObject.trim()));
                        return;
                    }
                    Gson gson = new GsonBuilder().create();
                    // Gson reads the untrimmed text; a syntax or type mismatch throws and lands in
                    // the catch below.
                    NewUploadFileManager.this.callBack.onSuccess(gson.fromJson(jsonObject, NewUploadFileManager.this.callBack.responseType));
                } catch (Exception e) {
                    // Any failure while parsing, including a null body for a JSON type, is
                    // reported through onFailure as a ParseError rather than thrown into Volley.
                    VolleyNetError volleyNetError = new VolleyNetError(
                            new ParseError(new Throwable("parsing exception" + e.getMessage())));
                    VolleyLog.e(NewUploadFileManager.this.tag, "" + volleyNetError);
                    NewUploadFileManager.this.callBack.onFailure(volleyNetError);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (cancelled || NewUploadFileManager.this.callBack == null)
                    return;
                NetworkResponse response = volleyError.networkResponse;
                // With no network response, as on a timeout, the code is 0 and the error goes
                // straight to onFailure.
                int statusCode = response != null ? response.statusCode : 0;

                // For 301, 302 or 303 with a non-empty Location, the redirect is followed by a
                // bodiless GET to that address. It reuses this same pair of listeners ("this" is
                // the error listener), so further redirects are followed too and the final reply
                // reaches the same callback. Without a Location the error is reported as usual.
                if ((statusCode == 301) || (statusCode == 302) || (statusCode == 303)) {
                    String location = response.headers.get("Location");
                    if (!TextUtils.isEmpty(location)) {
                        final VolleyManagerStringRequest stringRequest = new VolleyManagerStringRequest(Request.Method.GET, location, "", contentType, successListener, this, null);
                        stringRequest.addHeaders(buildHeaders());
                        // The follow-up is queued with an empty tag, not the caller's tag.
                        VolleyCaller.getInstance().addRequest(stringRequest, "", false);
                        return;
                    }
                }
                VolleyNetError volleyNetError = new VolleyNetError(volleyError);
                VolleyLog.e(NewUploadFileManager.this.tag, "" + volleyNetError);
                NewUploadFileManager.this.callBack.onFailure(volleyNetError);
            }
        };

        // The params object itself goes to the form request, which writes the body. The callback
        // is passed along for upload progress counting.
        VolleyManagerFormPlusRequest stringRequest = new VolleyManagerFormPlusRequest(method, url, params, useEncodedParams,  successListener, errorListener, callBack);
        stringRequest.addHeaders(buildHeaders());
        VolleyCaller.getInstance().addRequest(stringRequest, tag, false);
    }

    /**
     * tag 网络请求的唯一标志 method 请求方式，post/get
     */
    private void sendRequest(Object tag, String url, int method, AjaxPlusParams params, AjaxCallBack callBack) {
        this.callBack = callBack;
        // 发起请求
        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                VolleyLog.d("%s", "接口返回——" + jsonObject);
                if (cancelled || NewUploadFileManager.this.callBack == null)
                    return;
                try {
                    // Same type dispatch as the upload path, so a change to one should be mirrored
                    // in the other.
                    if(NewUploadFileManager.this.callBack.responseType == String.class){
                        if(TextUtils.isEmpty(jsonObject)){
                            NewUploadFileManager.this.callBack.onSuccess("");
                        }else{
                            NewUploadFileManager.this.callBack.onSuccess(jsonObject.trim());
                        }
                        return;
                    }else if(NewUploadFileManager.this.callBack.responseType == JSONObject.class){
                        NewUploadFileManager.this.callBack.onSuccess(new JSONObject(jsonObject.trim()));
                        return;
                    }else if(NewUploadFileManager.this.callBack.responseType == JSONArray.class){
                        NewUploadFileManager.this.callBack.onSuccess(new JSONArray(jsonObject.trim()));
                        return;
                    }
                    Gson gson = new GsonBuilder().create();
                    NewUploadFileManager.this.callBack.onSuccess(gson.fromJson(jsonObject, NewUploadFileManager.this.callBack.responseType));
                } catch (Exception e) {
                    VolleyNetError volleyNetError = new VolleyNetError(
                            new ParseError(new Throwable("parsing exception" + e.getMessage())));
                    VolleyLog.e(NewUploadFileManager.this.tag, "" + volleyNetError);
                    NewUploadFileManager.this.callBack.onFailure(volleyNetError);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (cancelled || NewUploadFileManager.this.callBack == null)
                    return;
                NetworkResponse response = volleyError.networkResponse;
                int statusCode = response != null ? response.statusCode : 0;

                // Same redirect handling as the upload path; the follow-up GET carries a freshly
                // built header map.
                if ((statusCode == 301) || (statusCode == 302) || (statusCode == 303)) {
                    String location = response.headers.get("Location");
                    if (!TextUtils.isEmpty(location)) {
                        final VolleyManagerStringRequest stringRequest = new VolleyManagerStringRequest(Request.Method.GET, location, "", contentType, successListener, this, null);
                        stringRequest.addHeaders(buildHeaders());
                        VolleyCaller.getInstance().addRequest(stringRequest, "", false);
                        return;
                    }
                }
                VolleyNetError volleyNetError = new VolleyNetError(volleyError);
                VolleyLog.e(NewUploadFileManager.this.tag, "" + volleyNetError);
                NewUploadFileManager.this.callBack.onFailure(volleyNetError);
            }
        };

        // The body is the single string from encodeParams, sent with the instance content type.
        // Unlike the upload path, no callback is given to the request.
        VolleyManagerStringRequest stringRequest = new VolleyManagerStringRequest(method, url, encodeParams(params), contentType, successListener, errorListener, null);
        stringRequest.addHeaders(buildHeaders());
        VolleyCaller.getInstance().addRequest(stringRequest, tag, false);
    }

    /**
     * Adding the same name again replaces its value for all later requests.
     */
    protected void addHeader(String name, String val) {
        this.extraHeaders.put(name, val);
    }

    /**
     * 带tag的get请求
     */
    public void getWithTag(Object tag, String url, AjaxPlusParams params, AjaxCallBack callBack) {
        sendRequest(tag, url, Request.Method.GET, params, callBack);
    }

    public void get(String url, AjaxPlusParams params, AjaxCallBack callBack) {
        // Shorthand for getWithTag with an empty string as tag.
        getWithTag("", url, params, callBack);
    }

    /**
     * 带tag的post请求
     */
    public void postWithTag(Object tag, String url, AjaxPlusParams params, AjaxCallBack callBack) {
        sendRequest(tag, url, Request.Method.POST, params, callBack);
    }

    public void post(String url, AjaxPlusParams params, AjaxCallBack callBack) {
        // Shorthand for postWithTag with an empty string as tag.
        postWithTag("", url, params, callBack);
    }

    /**
     * 带tag的upload文件请求
     */
    public void uploadWithTag(Object tag, String url, AjaxPlusParams params, AjaxCallBack callBack) {
        // Passes Volley method value 2, which is PUT, and goes through the form path instead of
        // encodeParams.
        sendMultipart(tag, 2, url, params, callBack);
    }

    public void upload(String url, AjaxPlusParams params, AjaxCallBack callBack) {
        uploadWithTag("", url, params, callBack);
    }


    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setUseEncodedParams(boolean useEncodedParams) {
        // Affects later sends only. The form path passes it to the request, and the string path
        // uses it when params have no raw string.
        this.useEncodedParams = useEncodedParams;
    }
}
