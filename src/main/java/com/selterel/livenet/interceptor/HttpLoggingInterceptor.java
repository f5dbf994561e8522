/*
 * Writes a text trace of each call to the given Logger. It logs the request line and, by level,
 * the request headers and body, then the status line with the elapsed milliseconds and, by level,
 * the response headers and body.
 */
package com.selterel.livenet.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request and its answer: BASIC the lines, HEADERS also the headers, BODY also the
 * bodies.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger logger;
    /**
     * volatile so a setLevel made on another thread is seen by the next call.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once into a local, so a single call is logged at one level even if setLevel runs
        // meanwhile.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        if (level != Level.BASIC) {
            logHeaders(request.headers());
        }
        RequestBody body = request.body();
        if (level == Level.BODY && body != null) {
            Buffer buffer = new Buffer();
            // The request body is written into a separate buffer only to log it; proceed still
            // sends the original body.
            body.writeTo(buffer);
            logger.log(buffer.readString(UTF8));
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Elapsed nanoseconds divided by 1,000,000 give whole milliseconds, so 2,500,000 ns logs
        // as 2ms.
        long ms = (System.nanoTime() - start) / 1000000;
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + ms + "ms)");
        if (level != Level.BASIC) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (level == Level.BODY && responseBody != null) {
            BufferedSource source = responseBody.source();
            // Asks the source to load the whole body into its buffer, then reads a clone of that
            // buffer, so the caller still receives the body unread. Bodies are decoded as UTF-8
            // whatever charset they declare.
            source.request(Long.MAX_VALUE);
            logger.log(source.getBuffer().clone().readString(UTF8));
        }
        return response;
    }
}
