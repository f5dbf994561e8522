/*
 * Builds HttpGet and HttpPost requests from name-value pairs, encoded as UTF-8. For GET the pairs
 * go into the query string; for POST they go into a form-encoded body.
 */
package com.mivaro.mobile.snmessagesdk.network;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.protocol.HTTP;

/**
 * Http请求工厂
 */
class HttpRequestFactory {

    private final static String TAG = "HttpRequestFactory";

    /**
     * getHttpEntity:根据请求集合获取实体
     */
    private static HttpEntity getHttpEntity(List<NameValuePair> para) throws UnsupportedEncodingException {
        HttpEntity entity = null;
        // A null list gives no entity, so the POST is sent without a body.
        if (para == null) {
            para = new ArrayList<NameValuePair>();
            entity = null;
        } else {
            entity = new UrlEncodedFormEntity(para, HTTP.UTF_8);
        }
        return entity;
    }

    /**
     * getHttpGet:生成HttpGet
     */
    static HttpGet getHttpGet(List<NameValuePair> para, String url) {


        // A null list is treated as empty, which leaves a trailing separator: url becomes url?
        // with nothing after it.
        if (para == null) {
            para = new ArrayList<NameValuePair>();
        }
        StringBuffer getURL = null;
        // Joins with & when the URL already has a query and with ? otherwise. For example, a?x=1
        // plus y=2 gives a?x=1&y=2, and a plus y=2 gives a?y=2.
        if (url.contains("?")) {
            getURL = new StringBuffer(url).append("&").append(
                    URLEncodedUtils.format(para, HTTP.UTF_8));
        } else {
            getURL = new StringBuffer(url).append("?").append(
                    URLEncodedUtils.format(para, HTTP.UTF_8));
        }

        HttpGet mGet = new HttpGet(getURL.toString());
        return mGet;
    }

    /**
     * getHttpPost:生成HttpPost
     */
    static HttpPost getHttpPost(List<NameValuePair> para, String url) {
        HttpPost httpPost = new HttpPost(url);
        try {
            HttpEntity httpEntity = getHttpEntity(para);
            if (httpEntity != null) {
                httpPost.setEntity(httpEntity);
            }
        } catch (UnsupportedEncodingException e) {
            // Returns null instead of throwing, and Caller.httpPost turns that into an empty
            // response.
            return null;
        }
        return httpPost;
    }
}
