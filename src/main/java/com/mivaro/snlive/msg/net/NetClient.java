/*
 * execute replaces any running request: it interrupts the previous worker thread and starts a new
 * one running runRequest, which walks the retry schedule calling fetch and finally posts a single
 * result to the main looper. execute and cancel are synchronized on the client and guard the
 * worker field, while runRequest holds no lock. The callback is read only when the posted result
 * runs, so whichever callback is set at that moment hears it.
 */
package com.mivaro.snlive.msg.net;

import android.os.Handler;
import android.os.Looper;

import com.mivaro.snlive.logger.MsgLogger;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a NetConnection's URL on a worker thread (GET, its params as headers). With retries
 * enabled, it waits out each interval of the schedule in turn until the validator accepts an
 * answer; the last answer or error then goes to the callback, on the main thread (its listener builds
 * the socket client, whose handler needs a looper). cancel() stops the request in flight.
 */
public class NetClient {

    /**
     * Per completed request at most one of these is called, always on the main thread.
     */
    public interface Callback {
        void onSuccess(NetResponse response);

        void onFailure(Exception e);
    }

    /**
     * Shared by every request of this client; the 10-second connect and read timeouts bound each
     * single attempt of the schedule.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Volatile because it may be set from any thread and is read on the main thread when a result
     * is delivered.
     */
    private volatile Callback callback;
    private MsgLogger logger;
    /**
     * Thread of the current request; null before the first execute and after cancel.
     */
    private Thread worker;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setLogger(MsgLogger logger) {
        this.logger = logger;
    }

    public synchronized void execute(final NetConnection connection) {
        // Interrupts any earlier worker before starting the new one; an interrupted worker returns
        // at its next sleep or skips delivery at the final interrupt check.
        cancel();
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                runRequest(connection);
            }
        }, "NetClient");
        worker.start();
    }

    public synchronized void cancel() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    private void runRequest(NetConnection connection) {
        // Without retries, or with no schedule, the list is a single 0: one attempt with no wait.
        // Example: intervals [0, 2, 5] try at once, then after 2 s, then after 5 more s, stopping
        // at the first valid answer.
        List<Integer> intervals = connection.isRetryEnabled() && connection.getRetryIntervals() != null
                ? connection.getRetryIntervals() : Collections.singletonList(0);
        NetResponse last = null;
        Exception error = null;
        for (Integer seconds : intervals) {
            try {
                // Null or non-positive entries mean try at once; multiplying by 1000L does the
                // arithmetic in long, so large second counts don't overflow int.
                if (seconds != null && seconds > 0) {
                    Thread.sleep(seconds * 1000L);
                }
                last = fetch(connection);
                // A later attempt that gets a response clears an earlier exception, while a later
                // exception leaves an earlier response in last.
                error = null;
                NetConnection.ResponseValidator validator = connection.getValidator();
                // Without a validator the first response is accepted; a rejected one falls through
                // to the next interval, and once the schedule runs out the last rejected response
                // is still delivered.
                if (validator == null || validator.isValid(last)) {
                    break;
                }
            } catch (InterruptedException e) {
                // An interrupt during sleep means cancel or a newer execute happened, so nothing
                // is delivered.
                return;
            } catch (Exception e) {
                // A failed attempt does not end the loop; the next interval is still tried.
                error = e;
                log("request failed: " + e);
            }
        }
        // An interrupt that lands during the last fetch has no later sleep to raise it, so the
        // flag is checked here before delivering.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        // Copied into final locals so the anonymous Runnable can capture them.
        final NetResponse answer = last;
        final Exception failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Read once into a local so a concurrent setCallback(null) between the check and
                // the call can't cause a null dereference.
                Callback cb = callback;
                if (cb == null) {
                    return;
                }
                // Any response, even one the validator rejected or one with an HTTP error status,
                // wins over an exception; onFailure fires only when no attempt produced a
                // response.
                if (answer != null) {
                    cb.onSuccess(answer);
                } else {
                    // With an empty schedule no attempt runs and neither value is set, hence the
                    // made-up IOException.
                    cb.onFailure(failure != null ? failure : new IOException("no response"));
                }
            }
        });
    }

    private NetResponse fetch(NetConnection connection) throws IOException {
        if (connection.getUrl() == null) {
            // Raised as an IOException so the retry loop treats a missing URL like any other
            // failed attempt.
            throw new IOException("no url");
        }
        Request.Builder builder = new Request.Builder().url(connection.getUrl());
        Map<String, String> params = connection.getParams();
        // Params travel as request headers, not query parameters; entries with a null key or value
        // are skipped.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // header() replaces an earlier value of the same name.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        // try-with-resources closes the response and frees its connection even when reading the
        // body throws.
        try (Response response = httpClient.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status still yields a NetResponse with success false; the roomId is copied
            // so the receiver knows which room the answer belongs to.
            return new NetResponse(response.isSuccessful(), body == null ? "" : body.string(), connection.getRoomId());
        }
    }

    /**
     * Logging is optional; without a logger, failed attempts leave no trace.
     */
    private void log(String msg) {
        if (logger != null) {
            logger.log("NetClient", msg);
        }
    }
}
