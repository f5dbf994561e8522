/*
 * Sends logs by HTTP POST on a pool of three threads. PPMessageConnectLog entries go to the danmu
 * URL and every other log goes to the cloud URL. Each submission is turned into a JSON array
 * string and posted with up to three attempts; when no network is available, that string is queued
 * in one of two pending lists instead. networkReceiver, registered by init, drains both lists when
 * a connectivity change arrives and a network is available.
 */
package com.zalnera.ppylogsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.zalnera.ppylogsdk.mode.BaseLog;
import com.zalnera.ppylogsdk.mode.PPMessageConnectLog;
import com.zalnera.ppylogsdk.utils.Base64Code;
import com.zalnera.ppylogsdk.utils.NetworkUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class PPYLogImpl {
    private static PPYLogImpl instance;
    private Context context;
    /**
     * Three workers mean separate submissions can be posted at the same time and in any order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    // Logs kept while offline, sent once connectivity returns.
    private ArrayList<String> pendingLogs = new ArrayList<>();
    /**
     * Holds PPMessageConnectLog payloads; each entry is a complete JSON array string ready to
     * post.
     */
    private ArrayList<String> pendingDanmuLogs = new ArrayList<>();
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Draining happens only when logging is on, init has run, the broadcast is a
            // connectivity change and a network is really available.
            if (!PPYLog.getInstance().isEnableLog() || PPYLogImpl.this.context == null || !"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) || !NetworkUtils.isNetworkAvailable(PPYLogImpl.this.context)) {
                return;
            }
            PPYLogImpl.this.executor.submit(new Runnable() {
                @Override
                public void run() {
                    // The lock is held for the whole drain, network retries included, so a task
                    // queuing an offline log waits until the drain ends. An entry is removed after
                    // postWithRetry returns, whether it succeeded or not, so a failed send is not
                    // queued again.
                    synchronized (PPYLogImpl.this.pendingLogs) {
                        while (!PPYLogImpl.this.pendingLogs.isEmpty()) {
                            PPYLogImpl.this.postWithRetry(3, "http://cloud.data.example/1.html", PPYLogImpl.this.pendingLogs.get(0));
                            PPYLogImpl.this.pendingLogs.remove(0);
                        }
                    }
                    synchronized (PPYLogImpl.this.pendingDanmuLogs) {
                        while (!PPYLogImpl.this.pendingDanmuLogs.isEmpty()) {
                            PPYLogImpl.this.postWithRetry(3, "http://danmu.data.example/1.html", PPYLogImpl.this.pendingDanmuLogs.get(0));
                            PPYLogImpl.this.pendingDanmuLogs.remove(0);
                        }
                    }
                }
            });
        }
    };

    private PPYLogImpl() {
    }

    public static PPYLogImpl getInstance() {
        if (instance == null) {
            instance = new PPYLogImpl();
        }
        return instance;
    }

    /**
     * Base64-encodes data, sends it as the request body and returns true only for HTTP 200. Any
     * other code or any exception gives false, and the connection is disconnected in every case.
     */
    private boolean postData(String url, String data) {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", "text/plain");
            String encode = Base64Code.encode(data);
            String requestLog = "url=" + url + " rawdata=" + data + " ecodedata=" + encode;
            httpURLConnection.setRequestProperty("Content-Length", encode.length() + "");
            httpURLConnection.setDoOutput(true);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(encode.getBytes());
            outputStream.flush();
            outputStream.close();
            if (httpURLConnection.getResponseCode() == 200) {
                String successLog = "post url=" + url + " success";
                // The response stream is opened but not read.
                httpURLConnection.getInputStream();
                return true;
            }
            String failLog = "post url=" + url + " fail";
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Tries up to attempts times, sleeping 500 ms after each failure. Zero attempts or less
     * sends nothing and returns false.
     */
    private boolean postWithRetry(int attempts, String url, String data) {
        // Example: with attempts = 3 and every post failing, postData runs three times with a 500
        // ms sleep after each, so false comes back after about 1.5 s.
        for (int attempt = 0; attempt < attempts; attempt++) {
            try {
                String retryLog = "retry_post data=" + data;
                if (postData(url, data)) {
                    return true;
                }
                SystemClock.sleep(500L);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return false;
    }

    public void init(Context context) {
        this.context = context;
        registerReceiver(true);
    }

    public void submitLog(final BaseLog baseLog) {
        // Submissions are dropped silently when logging is off, the log is null, or init has not
        // yet set a context.
        if (!PPYLog.getInstance().isEnableLog() || baseLog == null || this.context == null) {
            return;
        }
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                // A single log is still wrapped in a one-element array, so it has the same shape
                // as the batches that submitLogs sends.
                JSONArray logArray = new JSONArray();
                logArray.put(baseLog.encode());
                String logJson = logArray.toString();
                // Connectivity is checked when the task runs on the worker thread, not when
                // submitLog was called.
                if (!NetworkUtils.isNetworkAvailable(PPYLogImpl.this.context)) {
                    if (baseLog instanceof PPMessageConnectLog) {
                        synchronized (PPYLogImpl.this.pendingDanmuLogs) {
                            PPYLogImpl.this.pendingDanmuLogs.add(logJson);
                        }
                        return;
                    }
                    synchronized (PPYLogImpl.this.pendingLogs) {
                        PPYLogImpl.this.pendingLogs.add(logJson);
                    }
                    return;
                }
                if (baseLog instanceof PPMessageConnectLog) {
                    PPYLogImpl.this.postWithRetry(3, "http://danmu.data.example/1.html", logJson);
                } else {
                    PPYLogImpl.this.postWithRetry(3, "http://cloud.data.example/1.html", logJson);
                }
            }
        });
    }

    public void submitLogs(final ArrayList<BaseLog> logs) {
        if (!PPYLog.getInstance().isEnableLog() || logs == null || logs.isEmpty() || this.context == null) {
            return;
        }
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                // A mixed batch is split, so it can produce two posts, one per URL.
                boolean hasDanmuLogs = false;
                boolean hasOtherLogs = false;
                JSONArray otherLogArray = new JSONArray();
                JSONArray danmuLogArray = new JSONArray();
                for (BaseLog baseLog : logs) {
                    if (baseLog instanceof PPMessageConnectLog) {
                        danmuLogArray.put(baseLog.encode());
                        hasDanmuLogs = true;
                        continue;
                    }
                    otherLogArray.put(baseLog.encode());
                    hasOtherLogs = true;
                }
                // otherLogJson is "[]" when the batch holds only danmu logs, but it is queued or
                // posted only if hasOtherLogs is true.
                String otherLogJson = otherLogArray.toString();
                if (!NetworkUtils.isNetworkAvailable(PPYLogImpl.this.context)) {
                    String offlineLog = "network unavailable, save log info data=" + otherLogJson;
                    // Each list gets at most one entry per batch, holding the whole array, so a
                    // later drain sends that batch in one post.
                    if (hasDanmuLogs) {
                        synchronized (PPYLogImpl.this.pendingDanmuLogs) {
                            PPYLogImpl.this.pendingDanmuLogs.add(danmuLogArray.toString());
                        }
                    }
                    if (hasOtherLogs) {
                        synchronized (PPYLogImpl.this.pendingLogs) {
                            PPYLogImpl.this.pendingLogs.add(otherLogJson);
                        }
                        return;
                    }
                    return;
                }
                // Both posts run one after the other on this thread; a failed danmu post does not
                // stop the cloud post.
                if (hasDanmuLogs) {
                    PPYLogImpl.this.postWithRetry(3, "http://danmu.data.example/1.html", danmuLogArray.toString());
                }
                if (hasOtherLogs) {
                    PPYLogImpl.this.postWithRetry(3, "http://cloud.data.example/1.html", otherLogArray.toString());
                }
            }
        });
    }

    /**
     * Passing false unregisters the receiver; with no context set, neither action happens.
     */
    public void registerReceiver(boolean register) {
        Context context = this.context;
        if (context == null) {
            return;
        }
        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.context.registerReceiver(this.networkReceiver, intentFilter);
            return;
        }
        // Android throws IllegalArgumentException if the receiver is not currently registered.
        context.unregisterReceiver(this.networkReceiver);
    }
}
