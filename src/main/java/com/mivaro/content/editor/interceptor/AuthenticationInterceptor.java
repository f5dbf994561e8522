/*
 * Passes each request on, then compares the encoded path of the original request with that of the
 * request behind the final response. The two differ once OkHttp has followed a redirect. When they
 * differ and the final URL is the login page, OutBizService.notifyTokenError(302) is posted to the
 * main thread through ServiceFactory. The response is always returned unchanged. readString,
 * isPlaintext and bodyEncoded read a response body as text only when it is unencoded, decodable
 * and looks printable.
 */
package com.mivaro.content.editor.interceptor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivaro.content.base.service.factory.ServiceFactory;
import com.mivaro.content.editor.service.OutBizService;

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

public class AuthenticationInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Bound to the main looper, so the token-error callback runs on the UI thread whichever
     * network thread triggered it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestUrl = null;
        String requestPath = null;
        HttpUrl httpUrl = request.url();
        if (httpUrl != null) {
            String host = httpUrl.host();
            requestUrl = httpUrl.toString();
            requestPath = httpUrl.encodedPath();
        }
        Response response = chain.proceed(request);
        String responseUrl = null;
        String responsePath = null;
        if (response != null && response.request() != null && response.request().url() != null) {
            responseUrl = response.request().url().toString();
            responsePath = response.request().url().encodedPath();
        }
        // Both paths must be non-empty and unequal; if no redirect happened, the paths match and
        // nothing is posted.
        if (!TextUtils.isEmpty(requestPath) && !TextUtils.isEmpty(responsePath) && !TextUtils.equals(requestPath, responsePath)) {

            if (!TextUtils.isEmpty(responseUrl) && responseUrl.contains("mall.example/ids/login?")) {
                // 被重定向到登录页，登录已失效
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // createService returns null when OutBizService has no registered
                            // implementation. The catch keeps a failing callback from crashing the
                            // main thread.
                            final OutBizService outBizService = ServiceFactory.getInstance().createService(OutBizService.class);
                            if (outBizService == null) {
                                return;
                            }
                            outBizService.notifyTokenError(302);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        return response;
    }

    private String readString(Response response) throws IOException {

        ResponseBody body = response.body();
        long contentLength = body.contentLength();
        // A Content-Encoding other than identity, such as gzip, means the raw bytes are not text,
        // so null is returned.
        if (bodyEncoded(response.headers())) {
            return null;
        } else {
            BufferedSource source = body.source();
            // Buffers the whole body so that the clone below can read a copy, which leaves the
            // original body readable for later consumers.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    // The charset comes from Content-Type and falls back to UTF-8; an unsupported
                    // charset yields null instead of an exception.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    return null;
                }
            }

            if (!isPlaintext(buffer)) {
                return null;
            }

            // Only an exact zero length gives null; an unknown length of -1 still reads the
            // buffer.
            if (contentLength != 0) {
                return buffer.clone().readString(charset);
            }else {
                return null;
            }
        }
    }

    /**
     * Inspects at most the first 64 bytes and 16 code points. Any ISO control character that is
     * not whitespace marks the data as binary; for example a NUL byte returns false, while a tab
     * or newline passes.
     */
    static boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // For a 10-byte buffer only 10 bytes are copied, and for a 1000-byte buffer 64 are
            // copied.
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

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or identity counts as unencoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
