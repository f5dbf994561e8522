/*
 * Exposes HTTP GET and POST to React Native JavaScript over the OkHttp client taken from the
 * RetrofitHelper, and answers through a JS Callback with (false) on any failure or (true, status
 * code, body text) when a response arrives. GET can rewrite the URL's host with an environment
 * prefix from a static host table when the caller asks for staging. POST builds one of three body
 * kinds from the JS map: a raw string body, a multipart upload with one file, or a URL-encoded
 * form. Before it is enqueued, each call is recorded under the current activity's toString() key.
 * It is dropped from that record when it completes, and onHostDestroy cancels whatever is still
 * recorded for the activity current at that moment.
 */
package cn.calvavel.sdk.react.module;

import android.app.Activity;
import android.text.TextUtils;

import cn.calvavel.sdk.react.data.RestApi;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.utils.android.NullUtil;
import com.selterel.utils.android.PluLog;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ReactNetManager extends ReactContextBaseJavaModule implements LifecycleEventListener {

    /**
     * Host name to environment prefix, used only by getAppEnvironmentPrefix; a host missing from
     * the table gets no prefix.
     */
    public static final Map<String, String> REST_API_HOST_PREFIX = new HashMap<>();

    static {
        REST_API_HOST_PREFIX.put("a4.streamsite.example", RestApi.HostEnvPrefix.A4plu);
        REST_API_HOST_PREFIX.put("userapi.streamsite.example", RestApi.HostEnvPrefix.UserApi);
        REST_API_HOST_PREFIX.put("starapi.streamsite.example", RestApi.HostEnvPrefix.StartApiPlu);
        REST_API_HOST_PREFIX.put("feedapi.streamsite.example", RestApi.HostEnvPrefix.FeedApi);
        REST_API_HOST_PREFIX.put("mservice.streamsite.example", RestApi.HostEnvPrefix.MService);
        REST_API_HOST_PREFIX.put("stark.streamsite.example", RestApi.HostEnvPrefix.StarkPlu);
        REST_API_HOST_PREFIX.put("rankapi.streamsite.example", RestApi.HostEnvPrefix.RankApi);
    }

    /**
     * Taken from the RetrofitHelper, so these requests share that client's configuration rather
     * than building their own.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Pending calls grouped by the activity's toString() string. Always touched inside
     * synchronized methods because OkHttp completion callbacks run on background threads.
     */
    private final Map<String, List<Call>> activityCallMap = new HashMap<>();

    /**
     * Registering as a lifecycle listener is what lets onHostDestroy cancel outstanding calls.
     */
    public ReactNetManager(ReactApplicationContext reactContext, RetrofitHelper retrofitHelper) {
        super(reactContext);
        mOkHttpClient = retrofitHelper.getClient();
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        // Name the JavaScript side uses to reach this module.
        return "ReactNetModule";
    }

    private String getAppEnvironmentPrefix(String url) {
        try {
                URL requestUrl = new URL(url);
                String host = requestUrl.getHost();
                String envPrefix = REST_API_HOST_PREFIX.get(host);
                // Splitting with a limit of 2 keeps everything after the first occurrence of the
                // host in the second part.
                String[] strings = url.split(host, 2);
                // If the host text is not found, the split gives one part and the URL is left as
                // it was.
                if (strings.length > 1) {
                    String beforeHost = strings[0];
                    String afterHost = strings[1];
                    beforeHost = beforeHost + ((envPrefix == null || envPrefix.equals("null")) ? host : (envPrefix + host));
                    url = beforeHost + afterHost;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Invokes the callback exactly once on every path that has a callback; an empty URL answers
     * false without any network call.
     */
    @ReactMethod
    public void get(String url, boolean isStaging, final Callback callback) {
        PluLog.log("get :**** " + url);

        // Without a callback there is nowhere to report a result, so the request is not made at
        // all.
        if(NullUtil.hasNull(callback)){
            return;
        }

        if (TextUtils.isEmpty(url)) {
            callback.invoke(false);
            return;
        }

        // Only staging requests get the host rewrite; otherwise the URL is sent exactly as given.
        String requestUrl = isStaging ? getAppEnvironmentPrefix(url) : url;
        Request.Builder builder = new Request.Builder().url(requestUrl);
        builder.method("GET", null);
        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        // Recorded before enqueue so a fast completion cannot run removeCall before the call is
        // saved, which would leave a stale entry for onHostDestroy to cancel.
        saveCall(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Removed first so a finished call is never cancelled later by onHostDestroy.
                removeCall(call);
                if (callback != null) {
                    callback.invoke(false);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                removeCall(call);
                if (callback != null) {
                    try {
                        // Any status code, including 4xx and 5xx, is reported as true with the
                        // code, so JS must inspect the code itself; only failing to read the body
                        // turns into false.
                        String resp = response.body().string();
                        PluLog.log("response >>>>>>>> " + resp);
                        callback.invoke(true, response.code(), resp);
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.invoke(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Body choice follows the map keys. "RNJsonBody" sends that string as the whole body, typed by
     * "RNContentType" or JSON by default. "RNFile" makes a multipart upload. Anything else posts
     * every entry as a form field. No staging rewrite is applied here. A null or unreadable map
     * ends with callback(false).
     */
    @ReactMethod
    public void post(String url, ReadableMap data, final Callback callback) {
        PluLog.log("post :**** " + url);
        RequestBody body = null;

        if(NullUtil.hasNull(callback)){
            return;
        }

        if (TextUtils.isEmpty(url)) {
            callback.invoke(false);
            return;
        }

        try {
            if(data.hasKey("RNJsonBody")){
                String json = data.getString("RNJsonBody");

                MediaType JSON = MediaType.parse(data.hasKey("RNContentType") ? data.getString("RNContentType") : "application/json;charset=UTF-8");
                body = RequestBody.create(JSON, json);
            }else if(data.hasKey("RNFile")){
                // "fileName" and "RNFileKey" only name the file part; they are skipped below so
                // they are not also sent as text fields.
                String filename = null;
                if(data.hasKey("fileName")) {
                    filename = data.getString("fileName");
                }

                String key = null;
                if(data.hasKey("RNFileKey")) {
                    key = data.getString("RNFileKey");
                }

                MultipartBody.Builder mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                ReadableMapKeySetIterator iterator = data.keySetIterator();

                while(iterator.hasNextKey()){
                    String mapKey = iterator.nextKey();
                    if("fileName".equals(mapKey) || "RNFileKey".equals(mapKey)){
                        continue;
                    }

                    if(mapKey.equals("RNFile")){
                        String path = data.getString(mapKey);
                        File file = new File(path);
                        // The filename falls back to the file's own name from its path, and the
                        // part name falls back to "file".
                        if(TextUtils.isEmpty(filename)){
                            filename = file.getName();
                        }

                        if(TextUtils.isEmpty(key)) {
                            key = "file";
                        }

                        // OkHttp reads the file from the path only when the request body is
                        // written, not here.
                        mBuilder.addFormDataPart(key, filename, RequestBody.create(MultipartBody.FORM, file));
                    }else{
                        String value;

                        // JS values arrive typed; each one is converted to text because multipart
                        // fields are strings.
                        ReadableType type = data.getType(mapKey);
                        if(type == ReadableType.Boolean){
                            value = String.valueOf(data.getBoolean(mapKey));
                        }else if(type == ReadableType.Number){
                            double d = data.getDouble(mapKey);
                            // JS numbers come over as doubles, so whole values are printed without
                            // a fraction: 3.0 becomes "3", while 2.5 stays "2.5".
                            if(Math.floor(d) == d){
                                value = String.valueOf((long)d);
                            }else{
                                value = String.valueOf(d);
                            }
                        }else{
                            value = data.getString(mapKey);
                        }

                        // A null string value is sent as an empty field rather than being dropped.
                        if(value == null) {
                            value = "";
                        }

                        mBuilder.addFormDataPart(mapKey, value);
                    }
                }

                body = mBuilder.build();
            }else{
                // Default branch: every key becomes a URL-encoded form field, converted the same
                // way as the multipart text parts.
                FormBody.Builder builder = new FormBody.Builder();
                ReadableMapKeySetIterator iterator = data.keySetIterator();
                while(iterator.hasNextKey()){
                    String key = iterator.nextKey();
                    String value;
                    ReadableType type = data.getType(key);
                    if(type == ReadableType.Boolean){
                        value = String.valueOf(data.getBoolean(key));
                    }else if(type == ReadableType.Number){
                        double d = data.getDouble(key);
                        if(Math.floor(d) == d){
                            value = String.valueOf((long)d);
                        }else{
                            value = String.valueOf(d);
                        }
                    }else{
                        value = data.getString(key);
                    }

                    if(value == null) {
                        value = "";
                    }

                    builder.add(key,value);
                }

                body = builder.build();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if(body == null){
            callback.invoke(false);
            return;
        }

        Request.Builder builder = new Request.Builder().url(url);
        builder.method("POST", body);
        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        saveCall(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeCall(call);
                if (callback != null) {
                    callback.invoke(false);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                removeCall(call);
                if (callback != null) {
                    try {
                        String resp = response.body().string();
                        PluLog.log("response >>>>>>>> " + resp);
                        callback.invoke(true, response.code(), resp);
                    }catch (Exception e){
                        if (callback != null) {
                            callback.invoke(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * A call is only tracked while an activity is current; a call saved with no activity is never
     * cancelled by onHostDestroy. The list is created on first use and put back under the
     * activity's key.
     */
    private synchronized void saveCall(Call call){
        Activity activity = getCurrentActivity();
        if(activity != null){
            List<Call> calls = activityCallMap.get(getCurrentActivity().toString());
            if(calls == null){
                calls = new ArrayList<>();
            }
            calls.add(call);
            activityCallMap.put(activity.toString(), calls);
            PluLog.log("save a call ===" + activity.toString());
        }
    }

    /**
     * Scans every list because the key the call was saved under is not known here. A list emptied
     * by this removal is deleted so finished activities do not keep keys.
     */
    private synchronized void removeCall(Call call){
        Iterator<List<Call>> it = activityCallMap.values().iterator();
        while(it.hasNext()){
            List<Call> calls = it.next();
            if(calls.remove(call) && calls.isEmpty()){
                it.remove();
            }
        }
    }

    /**
     * Resume and pause need no handling; only destroy cancels requests.
     */
    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    /**
     * Cancels the pending calls of the activity current at destroy time. Cancelled OkHttp calls
     * end in onFailure, which reports false and then blocks on this lock until the loop ends. The
     * cleared list stays in the map and is reused if that key saves again.
     */
    @Override
    public synchronized void onHostDestroy() {
        Activity activity = getCurrentActivity();
        if(activity != null){
            List<Call> calls = activityCallMap.get(activity.toString());
            if(calls != null && !calls.isEmpty()){
                for(Call call : calls){
                    call.cancel();
                }
                calls.clear();
                PluLog.log("remove  calls ===" + activity.toString());
            }
        }
    }
}
