/*
 * OkHttp interceptor that lets the request run, then inspects the result and returns the response
 * unchanged. When a redirect passed through the login page, it copies the authId and TGC cookies
 * from that hop into the WebView cookie store. When the final path differs from the requested one
 * and lands on the login page, it shows the login-expired screen. Otherwise, for certain hosts, it
 * reads the body to detect a forbidden interception or an expired session and logs out. UI actions
 * are posted to the main looper, and body reads work on a copy of the buffered bytes.
 */
package com.mivaro.xiaopai.suningpush.init.interceptor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivaro.xiaopai.deptstore.util.WebViewUtil;
import com.mivaro.xiaopai.suningpush.navigate.Navigator;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationInterceptor implements Interceptor {
    private final static Charset UTF8 = Charset.forName("UTF-8");
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        HttpUrl originalUrl = originalRequest.url();
        String originalHost = originalUrl.host();
        String originalString = originalUrl.toString();
        String originalEncodePath = originalUrl.encodedPath();
        Response response = chain.proceed(originalRequest);
        // This is the last request after any redirects, so comparing its path with the original
        // path tells whether the call was redirected elsewhere.
        Request request = response.request();
        String url = request.url().toString();
        String encodedPath = request.url().encodedPath();
        //客户端添加cookie
        if (response.priorResponse() != null) {
            // A prior response exists only when a follow-up such as a redirect happened; any error
            // while copying cookies is printed and ignored.
            try {
                String priorUrl = response.priorResponse().request().url().toString();
                if (priorUrl != null && priorUrl.contains("shop.example/ids/login?")) {
                    for (String cookie : response.priorResponse().headers("Set-Cookie")) {
                        if (cookie == null) continue;
                        if (cookie.startsWith("authId=")) {
                            // split(";")[0] keeps the name=value pair and substring drops the
                            // name, so "authId=abc; Path=/" gives "abc".
                            String authIdCookieValue = cookie.split(";")[0].substring("authId=".length());
                            String loginUrl = response.priorResponse().request().url().toString();
                            WebViewUtil.setWebCookie(loginUrl, false, "authId", authIdCookieValue);
                        } else if (cookie.startsWith("TGC=")) {
                            String TGCCookieValue = cookie.split(";")[0].substring("TGC=".length());
                            String loginUrl = response.priorResponse().request().url().toString();
                            WebViewUtil.setWebCookie(loginUrl, false, "TGC", TGCCookieValue);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!originalEncodePath.equals(encodedPath)) {        //两次请求的path 不同
            // Posted to the main looper so the navigation runs there rather than on the thread
            // running the chain.
            if (url.contains("shop.example/ids/login?")) {
                //跳转ids登录页面
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Navigator.showLoginExpired();
                    }
                });

            }

        } else {              //两次请求 的path 相同
            // Same path means there was no redirect elsewhere. In that case only hosts containing
            // yyzq, or containing sulsp with the sdk path prefix, have their bodies checked.
            if (originalHost.contains("yyzq")) {
                handleForbidden(response);
            } else if (originalHost.contains("sulsp") && originalEncodePath.startsWith("/sulsp-web/sdk")) {
                handleSessionExpired(response);
            }
        }
        return response;
    }

    /**
     * 403 且被拦截时退出登录
     */
    private void handleForbidden(Response response) throws IOException {
        // Only a 403 whose JSON body has the interception flag set to true causes a logout. An
        // empty or unreadable body returns early, and bad JSON is printed and ignored.
        if (response.code() == 403) {
            String responseJson = readBodyString(response);
            if (TextUtils.isEmpty(responseJson)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                boolean pptvIntercepted = jsonObject.optBoolean("pptvIntercepted");
                if (pptvIntercepted) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Navigator.logout(null);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 405  session过期
     */
    private void handleSessionExpired(Response response) throws IOException {
        // The HTTP status checked is 200; the 405 is the code inside the body. Logout happens when
        // ok is false and there is an error object whose code is "405", as in
        // {"ok":false,"error":{"code":"405"}}.
        if (response.code() == 200) {
            String responseJson = readBodyString(response);
            if (TextUtils.isEmpty(responseJson)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                boolean ok = jsonObject.optBoolean("ok");
                JSONObject error = jsonObject.optJSONObject("error");
                if (error == null || ok) {
                    return;
                }
                String code = error.optString("code");
                if ("405".equals(code)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Navigator.logout(null);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Any Content-Encoding other than identity marks the body as compressed, so it is not read
        // as text.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Looks at up to the first 64 bytes, decoding at most 16 code points, and treats any control
     * character other than whitespace as binary. A multi-byte sequence cut off at the end of the
     * copied prefix gives false.
     */
    static boolean isPrintable(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private String readBodyString(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        if (isEncoded(response.headers())) {
            return null;
        } else {
            BufferedSource source = responseBody.source();
            // Buffering the whole body and reading from a clone leaves the original buffer
            // untouched, so the caller can still consume the returned response.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            // The charset comes from Content-Type and defaults to UTF-8; an unsupported charset
            // makes the body unreadable here.
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    return null;
                }
            }
            if (!isPrintable(buffer)) {

                return null;
            }
            // A declared length of zero returns null, while an unknown length of -1 still reads
            // the buffered text.
            if (contentLength != 0) {

                return buffer.clone().readString(charset);
            }
        }
        return null;
    }

}
