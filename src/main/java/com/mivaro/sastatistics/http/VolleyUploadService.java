/*
 * Fetches configuration JSON and posts statistics batches through a Volley request queue, blocking
 * the caller up to 10 seconds per request. upload gets form parameters from buildParams
 * (serialized sys and biz data, sent encrypted or plain), posts them with the log type in the
 * query string, and maps the outcome to whether the local batch may be deleted. One instance is
 * kept statically, and setSslConfig swaps the HTTP stack and the queue used by later requests.
 * Volley delivers responses on the main thread by default, so these blocking calls must run off it
 * or they always time out.
 */
package com.mivaro.sastatistics.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mivaro.sastatistics.tools.JSONUtil;
import com.mivaro.sastatistics.tools.SaLog;
import com.mivaro.sastatistics.tools.crypto.CryptoParams;
import com.mivaro.sastatistics.tools.entity.AbsBizData;
import com.mivaro.sastatistics.tools.entity.UploadData;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VolleyUploadService implements UploadTransport {
    /**
     * Holds the single shared instance created by getInstance.
     */
    private static VolleyUploadService volleyService = null;
    private RequestQueue requestQueue = null;
    /**
     * Starts as a default HurlStack; setSslConfig replaces it.
     */
    private HurlStack hurlStack = new HurlStack();

    private final Context context;

    private VolleyUploadService(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context, hurlStack);
    }

    /**
     * The instance is created on the first call, and later calls return it and ignore the context
     * they pass.
     */
    public static VolleyUploadService getInstance(Context context) {
        if (volleyService == null) {
            volleyService = new VolleyUploadService(context);
        }
        return volleyService;
    }

    /**
     * The new stack uses the given socket factory with no URL rewriter and sets the verifier on
     * every HTTPS connection it opens. The old queue is then stopped, so requests still waiting in
     * it are not dispatched, and a new queue is built on the new stack.
     */
    public void setSslConfig(SSLSocketFactory socketFactory, final HostnameVerifier verifier) {
        hurlStack = new HurlStack(null, socketFactory) {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                HttpURLConnection connection = super.createConnection(url);
                if (connection instanceof HttpsURLConnection) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(verifier);
                }
                return connection;
            }
        };
        requestQueue.stop();
        requestQueue = Volley.newRequestQueue(context, hurlStack);
    }

    @Override
    public JSONObject fetchConfig(String configURL) {
        JSONObject configJson = null;
        try {
            if (SaLog.isDebugEnabled()) {
                SaLog.debug("VolleyService", "config url : " + configURL);
            }
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            // A null request body makes this a GET, and the future serves as both the success and
            // the error listener.
            JsonObjectRequest request = new JsonObjectRequest(configURL, null, future, future);
            request.setShouldCache(false);
            requestQueue.add(request);
            // get throws TimeoutException after 10 seconds, or an ExecutionException whose cause
            // is the VolleyError, which is why getErrorCode looks at the cause.
            configJson = future.get(10, TimeUnit.SECONDS);
            if (SaLog.isDebugEnabled()) {
                SaLog.debug("VolleyService", "response config result : " + configJson);
            }
        } catch (Throwable tr) {
            int errorCode = getErrorCode(tr);
            if (errorCode == -1) {
                if (SaLog.isDebugEnabled()) {
                    SaLog.errorWithThrowable("VolleyService", "has't response config code;" + tr.toString(), tr);
                }
            } else {
                if (SaLog.isDebugEnabled()) {
                    SaLog.error("VolleyService", "response config error code : " + errorCode);
                }
            }
        }
        return configJson;
    }

    /**
     * 返回true表示本地数据可以清除，false表示需要保留以便重传。
     */
    @Override
    public boolean upload(String point, final UploadData uploadData, final CryptoParams saCrypto) {
        // The result follows these rules: params that cannot be built give true, success gives
        // true, a failure with no status code (timeout, no connection, interruption) gives false,
        // a 400 gives true, and any other status gives false. For example, a 500 response keeps
        // the batch for a retry.
        try {
            final Map<String, String> params = buildParams(uploadData, saCrypto);
            if (params == null) {
                if (SaLog.isDebugEnabled()) {
                    SaLog.warn("VolleyService", "phone sdk param exception ,so clear data");
                }
                return true;
            }
            StringBuilder urlBuilder = new StringBuilder();
            // The log type goes into the query string as well as the logType form field; an
            // endpoint P with log type 9 becomes P?t=9.
            urlBuilder.append(point).append("?t=").append(uploadData.getLogType());
            String url = urlBuilder.toString();
            if (SaLog.isDebugEnabled()) {
                SaLog.debug("VolleyService", "phone sdk url : " + url);
            }
            RequestFuture<String> future = RequestFuture.newFuture();
            // Method 1 is POST in Volley, and getParams supplies the form-encoded body.
            StringRequest request = new StringRequest(1, url, future, future) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }
            };
            request.setShouldCache(false);
            requestQueue.add(request);
            // The response body is only logged; any successful response counts as delivered.
            String uploadResult = future.get(10, TimeUnit.SECONDS);
            if (SaLog.isDebugEnabled()) {
                SaLog.debug("VolleyService", "response sdk result : " + uploadResult);
            }
        } catch (Throwable tr) {
            int errorCode = getErrorCode(tr);
            if (-1 == errorCode) {
                if (SaLog.isDebugEnabled()) {
                    SaLog.errorWithThrowable("VolleyService", "has't response sdk code;" + tr.toString(), tr);
                }
                return false;
            } else {
                // A 400 falls through to return true, so the batch is deleted instead of retried.
                if (400 == errorCode) {
                    if (SaLog.isDebugEnabled()) {
                        SaLog.error("VolleyService", "response sdk error code=400,so clear data");
                    }
                } else {
                    if (SaLog.isDebugEnabled()) {
                        SaLog.error("VolleyService", "response sdk error code:" + errorCode);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns null when uploadData is null, when the serialized biz or sys data is empty, or when
     * any later step throws. Otherwise the map holds clt, logType and saData, plus x, y and
     * paddingtp when encryption is on.
     */
    private static Map<String, String> buildParams(final UploadData uploadData, final CryptoParams saCrypto) {
        final Map<String, String> params;
        if (uploadData == null) {
            if (SaLog.isDebugEnabled()) {
                SaLog.warn("VolleyService", "phone sdk param has null ");
            }
            return null;
        }
        final int t = uploadData.getLogType();
        final List<AbsBizData.Info> bizData = uploadData.getBizData();
        if (SaLog.isDebugEnabled()) {
            SaLog.debug("VolleyService", "phone sdk biz t=" + t + ",size=" + bizData.size());
        }
        String bizValue = HttpTools.serializeBizData(t, bizData);
        // serializeBizData returns "" for an empty list or when every stock record was dropped.
        if (TextUtils.isEmpty(bizValue)) {
            if (SaLog.isDebugEnabled()) {
                SaLog.error("VolleyService", "after transform to Json, biz value is empty ");
            }
            return null;
        }
        String syskv = JSONUtil.toJson(uploadData.getSysData());
        if (TextUtils.isEmpty(syskv)) {
            if (SaLog.isDebugEnabled()) {
                SaLog.warn("VolleyService", "after transform to Json, sys value is empty ");
            }
            return null;
        }
        if (SaLog.isDebugEnabled()) {
            SaLog.debug("VolleyService", "phone sdk sys data >" + syskv);
            SaLog.debug("VolleyService", "phone sdk biz data >" + bizValue);
        }
        try {
            params = new HashMap<String, String>();
            params.put("clt", "android");
            params.put("logType", String.valueOf(t));
            JSONObject saJson = new JSONObject();
            // sysdata must parse as a JSON object and bizdata as a JSON array; otherwise the
            // exception is caught below and null is returned.
            JSONObject sysJson = new JSONObject(syskv);
            saJson.put("sysdata", sysJson);
            JSONArray bizJsonArray = new JSONArray(bizValue);
            saJson.put("bizdata", bizJsonArray);
            // The content has the form {"sysdata":{...},"bizdata":[...]}, and it is sent either as
            // it is or through encrypt.
            String content = saJson.toString();

            // A null saCrypto throws here and is caught below, which gives null.
            if (saCrypto.isEncrypted()) {
                final String saKey = saCrypto.getSaKey();
                final String version = saCrypto.getVersion();
                if (SaLog.isDebugEnabled()) {
                    SaLog.debug("VolleyService", "encrypt saKey:" + saKey + ",version:" + version);
                }
                params.put("x", saKey);
                params.put("y", version);
                params.put("saData", saCrypto.encrypt(content));
                params.put("paddingtp", "OAEP");
            } else {
                if (SaLog.isDebugEnabled()) {
                    SaLog.debug("VolleyService", "phone sdk needn't to encrypt ");
                }
                params.put("saData", content);
            }
        } catch (Throwable tr) {
            if (SaLog.isDebugEnabled()) {
                SaLog.errorWithThrowable("VolleyService", "build upload params exception :" + tr.toString(), tr);
            }
            return null;
        }
        return params;
    }

    // 从异常原因中取出HTTP状态码，取不到时返回-1
    private static int getErrorCode(Throwable tr) {
        // Only the direct cause is examined, because RequestFuture.get wraps the VolleyError in an
        // ExecutionException. A TimeoutException, or a VolleyError without networkResponse, as
        // when there is no connection, yields -1.
        Throwable cause = tr.getCause();
        if (cause instanceof VolleyError) {
            VolleyError volleyException = (VolleyError) cause;
            if (volleyException.networkResponse != null) {
                return volleyException.networkResponse.statusCode;
            }
        }
        return -1;
    }

    @Override
    public boolean isNetworkAvailable(Context ctx) {
        // Delegates to the shared check in HttpTools, which also returns true when the permission
        // is missing.
        return HttpTools.isNetworkAvailable(ctx);
    }
}
