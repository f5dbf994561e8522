/*
 * Implements SplashRepository by creating a SplashService client through the inherited
 * createService with a fixed host per call: the live-web host for detail, pushExplainGood and
 * talent, the sdk-web host for startLive and stopLive. Form-style calls pass their arguments
 * through, with version "1.0" added where the endpoint takes one. startLive and stopLive serialize
 * their arguments into a JSON request body. talent first reads the customer number from the
 * persisted cookies.
 */
package com.mivaro.xiaopai.sop.splash.service.api;

import com.selterel.livenet.base.DataRepositoryImpl;
import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.livenet.cookie.PersistentCookieJar;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashRepositoryImpl extends DataRepositoryImpl implements SplashRepository {

    @Override
    public String baseUrl() {
      // Every method below names its own host in createService instead of using this base URL.
      return "https://api.example/api-web/";
    }

    @Override
    public Observable<String> detail(String recordId,String headUrls) {
        String version = "1.0";
        return createService("https://live.example/live-web/", SplashService.class).detail(recordId, headUrls,version);
    }

    @Override
    public Observable<String> pushExplainGood(String productCode, String providerCode, String explainStatus) {
        return createService("https://live.example/live-web/", SplashService.class).pushExplainGood(productCode, providerCode, explainStatus);
    }

    @Override
    public Observable<String> startLive(String appId,int roomId,int sceneId) {
        // A JSONException from put is only logged, so the request is still sent with whatever keys
        // were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("roomId", roomId);
            jsonObject.put("sceneId", sceneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as an application/json body, e.g. appId "a1", roomId 12, sceneId 3 gives
        // {"appId":"a1","roomId":12,"sceneId":3}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return createService("https://sdk.example/sdk-web/", SplashService.class).startLive(body);
    }

    @Override
    public Observable<String> stopLive(String appId, int roomId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return createService("https://sdk.example/sdk-web/", SplashService.class).stopLive(body);
    }


    @Override
    public Observable<String> talent() {
        // Stays null when the cookie jar is not a PersistentCookieJar or no cookie mentions
        // custno; Retrofit then leaves the custNo query parameter out.
        String custNo = null;
        CookieJar cookieJar = RetrofitHelper.getInstance().getCookieJar();
        if (cookieJar instanceof PersistentCookieJar) {
            PersistentCookieJar persistentCookieJar = (PersistentCookieJar) cookieJar;
            List<Cookie> cookies = persistentCookieJar.getCookiePersistor().loadAll();
            // Each cookie's string form is split on ';' and the first segment containing custno
            // gives the text after '=', e.g. "custno=8812; path=/" yields "8812"; break leaves
            // only the inner loop, so a later matching cookie overwrites an earlier value.
            for (Cookie cookie : cookies) {
                String cookieStr = cookie.toString();
                if (cookieStr.contains("custno")) {
                    String[] alls = cookieStr.split(";");
                    for (String all : alls) {
                        if (all.contains("custno")) {
                            String[] pair = all.split("=");
                            if (pair.length > 1) {
                                custNo = pair[1];
                            }
                            break;
                        }
                    }
                }
            }
        }
        String version = "1.0";
        return createService("https://live.example/live-web/", SplashService.class).talent(custNo,version);
    }
}
