/*
 * Keeps one websocket connection to a chat server alive and queues incoming payload text on a
 * ParseManager. setConfig must run before startConnecting, which runs ReconnectRunnable on a
 * single-thread executor. That loop calls connect, sleeps between failures using the config's
 * retry intervals, and at a retry count of 2 closes the client and asks WsMessageHandler for a new
 * server address; the reply then restarts connecting. Listener callbacks start the heartbeat on
 * connect, and on a disconnect or connect error they post a reconnect 10 seconds later. The
 * connected, stopped and reconnecting flags are shared across these threads and decide whether a
 * loop or a delayed reconnect proceeds.
 */
package com.mivaro.snlive.chat.ws;

import android.os.Handler;
import android.text.TextUtils;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.mivaro.snlive.chat.ChatConfig;
import com.mivaro.snlive.chat.WsStatus;
import com.mivaro.snlive.chat.WsStatusListener;
import com.mivaro.snlive.chat.parse.ParseManager;
import com.mivaro.snlive.logger.MsgLogger;
import com.mivaro.snlive.msg.MsgConfig;
import com.mivaro.snlive.msg.WsMessageHandler;
import com.mivaro.snlive.msg.WsUrlValidator;
import com.mivaro.snlive.msg.net.NetConnection;
import com.mivaro.snlive.msg.net.WsdataBean;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * <p>
 * 类描述：ws客户端
 * <p>
 */
public class WsClient {

    private WebSocket webSocket;
    private ExecutorService executor;
    private WsStatusListener statusListener;
    private HeartbeatTimer heartbeat;
    private String heartbeatMessage;
    private String closeMessage;
    /**
     * Written by setConfig and by the WsMessageHandler reply, and read in buildUrl on the executor
     * thread.
     */
    private AtomicReference<String> baseUrl = new AtomicReference<>();
    private MsgLogger logger;
    private WsStatus status;
    private ChatConfig config;
    /**
     * Set after a successful connect or in onConnected; once true, the retry loop ends and
     * startConnecting does nothing.
     */
    private AtomicBoolean connected = new AtomicBoolean();
    /**
     * Set by close and cleared by resetFlags; while it is true, startConnecting and delayed
     * reconnects do nothing.
     */
    private AtomicBoolean stopped = new AtomicBoolean();
    private AtomicBoolean reconnecting = new AtomicBoolean();
    /**
     * Bound to the Looper of the thread that constructs WsClient, so that thread needs one;
     * delayed reconnects run there.
     */
    private Handler handler = new Handler();
    private final ParseManager parseManager;
    private WsMessageHandler idcManager;
    /**
     * Index into the config's retry intervals; it advances on each failure and wraps to 0 after
     * the list is used up.
     */
    private int retryCount = 0;


    private WebSocketAdapter listener = new WebSocketAdapter() {
        // Recent msgIds of qos 1 messages, used to drop redelivered duplicates.
        private LinkedList<String> messageIds = new LinkedList<>();

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            log("onConnectError");
            notifyStatus(WsStatus.EXCEPTION);
            clearState();
        }

        // Shared by both failure callbacks: marks the client disconnected, forgets the stored
        // msgIds so ids seen before the drop are accepted again, and posts the delayed reconnect.
        private void clearState() {
            connected.set(false);
            // 断开连接时，清除messageid缓存避免过大
            if (messageIds != null) {
                messageIds.clear();
            }
            scheduleReconnect();
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            log("onConnected");
            // startHeartbeat also sets connected, which ends any running retry loop at its next
            // check.
            startHeartbeat(websocket);
            notifyStatus(WsStatus.CONNECTED);
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            log("onDisconnected closedByServer:" + closedByServer);
            notifyStatus(WsStatus.DISCONNECTED);
            clearState();
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            try {
                // qos > 0 需要回调收到消息
                JSONObject object = new JSONObject(text);
                // optInt returns 0 when qos is absent, so plain messages skip both the ack and the
                // duplicate filter.
                int qos = object.optInt("qos");
                if (qos > 0) {
                    // ack
                    String msgId = object.optString("msgId");
                    if (!TextUtils.isEmpty(msgId)) {
                        // The ack is sent before the duplicate check, so a repeated message is
                        // still acknowledged.
                        webSocket.sendText(WsMessages.buildAckMessage(msgId));
                    }

                    // 过滤重复的消息id
                    if (qos == 1) {
                        if (messageIds.contains(msgId)) {
                            // Returning here also skips the enqueue below, so the duplicate never
                            // reaches the ParseManager.
                            return; // 已经处理过
                        }
                        // With 500 ids stored, the oldest 200 are removed before the new id is
                        // added, leaving 301, so the list never holds more than 500.
                        if (messageIds.size() >= 500) {
                            long time = System.currentTimeMillis();
                            for (int i = 0; i < 200; i++) {
                                messageIds.remove(0);
                            }
                        }
                        messageIds.add(msgId);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            log("onTextMessage:" + text);
            // Text that carries the op/seq/body envelope is filtered out, so only payload messages
            // are queued.
            if (WsMessages.isValidMessage(text) && parseManager != null) {
                // 入队消息按序投递到外部消息分发者
                parseManager.enqueue(text);
            }
        }
    };

    public WsClient(ParseManager parseManager) {
        this.parseManager = parseManager;
        idcManager = new WsMessageHandler();
        // When a server lookup returns data, its list replaces the config's retry intervals and
        // its URL replaces baseUrl; then the flags are cleared and a new connect loop starts.
        idcManager.setListener(new WsMessageHandler.WsDataListener() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onMessage(String response, WsdataBean wsdata) {
                if (wsdata == null || wsdata.getData() == null) {
                    return;
                }
                log("idc 重连 ws");
                config.setRetryIntervals(wsdata.getData().getFailedAttemps());
                baseUrl.set(wsdata.getData().getWsUrl());
                resetFlags();
                startConnecting();
            }
        });
    }

    /**
     * Builds or reuses a socket, then blocks in connect until the handshake finishes; a failure
     * throws to the retry loop. If the URL has changed, the old socket is torn down and a new one
     * is built with the Cookie header. If the URL is the same, the socket is recreated, because a
     * socket object in this library can connect only once.
     */
    private void connect() throws WebSocketException, IOException {
        String url = buildUrl();
        // The URL changes after a server lookup sets a new baseUrl.
        if (this.webSocket != null && !url.equals(this.webSocket.getURI().toString())) {
            // 关闭旧连接，重新建立新连接，避免使用旧连接
            disconnectSocket(this.webSocket);
            this.webSocket = null;
        }
        if (this.webSocket == null) {
            WebSocketFactory factory = new WebSocketFactory();
            factory.setConnectionTimeout(10 * 1000); // 超时时间（毫秒）
            this.webSocket = factory.createSocket(url);
            this.webSocket.addListener(listener);
            if (this.config != null) {
                this.webSocket.addHeader("Cookie", config.getCookie());
            }
        } else {
            WebSocket oldSocket = this.webSocket;
            // recreate runs before disconnectSocket clears the old socket's listeners and headers,
            // so the copy keeps them.
            this.webSocket = oldSocket.recreate();
            disconnectSocket(oldSocket);
            oldSocket.disconnect();
        }
        this.webSocket.connect();
        // Setting connected ends the ReconnectRunnable loop at its next check.
        connected.set(true);
        reconnecting.set(false);
    }

    /**
     * Appends the non-empty params as a query string in the map's iteration order, with values as
     * given and not encoded. For example, base B with {room=7, token=""} gives B?room=7. Without a
     * config it returns an empty string.
     */
    private String buildUrl() {
        if (config == null) {
            return "";
        }
        String baseUrl = this.baseUrl.get();
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        Map<String, String> params = config.getParams();
        if (params != null && params.size() > 0) {
            boolean first = true;
            for (String key : params.keySet()) {
                String val = params.get(key);
                if (TextUtils.isEmpty(val))
                    continue;
                if (first) {
                    first = false;
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(String.format("%s=%s", key, val));
            }
        }
        String wsUrl = sb.toString();
        log("ws_url:" + wsUrl);
        return wsUrl;
    }

    // 资源释放：连接线程、idc请求、心跳定时器
    private void cleanup() {
        if (executor != null) {
            try {
                executor.shutdown();
                if (!executor.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                    executor.shutdownNow();
                }
            } catch (InterruptedException e) {
                executor.shutdownNow();
            }
            executor = null;
        }
        if (idcManager != null) {
            idcManager.disconnect();
        }
        stopHeartbeat();
    }

    private void stopHeartbeat() {
        if (heartbeat != null) {
            heartbeat.stop();
            heartbeat = null;
        }
    }


    /**
     * Only one reconnect can be pending: earlier posts are removed first, so a burst of failures
     * leads to a single attempt 10 seconds after the last failure.
     */
    private void scheduleReconnect() {
        handler.removeCallbacksAndMessages(null);
        // 延迟重连
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stopped.get() || reconnecting.get()) {
                    return;
                }
                // cleanup stops any running loop and heartbeat before the new loop starts, so two
                // loops never share the socket field.
                cleanup();
                resetFlags();
                startConnecting();
                notifyStatus(WsStatus.RECONNECTING);
                log("reconnect");
            }
        }, 10 * 1000);
    }

    /**
     * Does nothing without a config, while connected, or after close until resetFlags runs.
     * Otherwise it queues a loop on the single-thread executor; a second call queues behind the
     * running loop, and that second loop ends at once if the first one connected.
     */
    public void startConnecting() {
        if (config == null || connected.get() || stopped.get()) return;
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new ReconnectRunnable());
    }

    private class ReconnectRunnable implements Runnable {

        @Override
        public void run() {
            while (shouldContinue()) {
                try {
                    connect();
                    // retryCount is reset only here, when a connect succeeds, or through
                    // resetRetryCount.
                    retryCount = 0;
                } catch (Exception e) {
                    notifyStatus(WsStatus.EXCEPTION);
                    log("连接异常 开始重试：[" + e.getMessage() + "]");
                    try {
                        List<Integer> retryIntervals = config.getRetryIntervals();  // 获取重连间隔
                        // 休眠 间隔
                        int modSecond;
                        // With the default intervals 0, 1, 4, 10, the first failure sleeps 0 s and
                        // the second sleeps 1 s, leaving retryCount at 2, which triggers the
                        // lookup below. After that, later failures sleep 4 s, 10 s and then 60 s,
                        // when the counter wraps to 0. A list shorter than two entries never
                        // reaches 2.
                        if (retryCount < retryIntervals.size()) {
                            modSecond = retryIntervals.get(retryCount);
                            modSecond = modSecond * 1000;
                            retryCount += 1;
                            log("ws重试次数:" + retryCount + "|重试间隔" + modSecond);
                        } else {
                            //重试完成 重连间隔设置为60s
                            retryCount = 0;
                            modSecond = 60 * 1000;
                            log("ws重试结束 等待60s");
                        }
                        sleepQuietly(modSecond);
                        // An interrupt, e.g. from cleanup's shutdownNow, ends the loop here
                        // instead of retrying.
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        if (retryCount == 2) {
                            //断开连接，重新获取idc配置
                            log("重试结束,断开连接,重新获取idc配置:");
                            // close sets stopped, so shouldContinue ends this loop; it also shuts
                            // down this same executor from inside it. Connecting resumes only when
                            // the lookup reply calls resetFlags and startConnecting.
                            close();
                            refreshIdcConfig();
                        }
                    } catch (Exception e1) {
                        log(e1.toString());
                    }
                }
            }
        }

        /**
         * 休眠线程
         */
        private void sleepQuietly(long when) {
            try {
                Thread.sleep(when);
            } catch (InterruptedException e) {
                log("线程休眠异常");
                // Restores the interrupt flag so the isInterrupted check in run and shouldContinue
                // both see it.
                Thread.currentThread().interrupt();
            }
        }

        private boolean shouldContinue() {
            boolean result;
            result = !connected.get() && !stopped.get() && !Thread.currentThread().isInterrupted();
            if (!result) {
                log("ws连接线程结束");
            }
            return result;
        }
    }

    /**
     * Listeners are cleared before disconnect, so the closing socket fires no onDisconnected,
     * which would otherwise post another reconnect. The heartbeat is stopped because its timer is
     * bound to this socket.
     */
    private void disconnectSocket(WebSocket socket) {
        if (socket != null) {
            socket.clearListeners();
            socket.disconnect();
            socket.clearProtocols();
            socket.clearUserInfo();
            socket.clearExtensions();
            socket.clearHeaders();
            // 停止心跳
            stopHeartbeat();
        }
    }

    /**
     * A status equal to the last one is not forwarded, e.g. two EXCEPTIONs in a row give one
     * callback; the status is recorded only while a listener is set.
     */
    private void notifyStatus(WsStatus status) {
        if (status != null && statusListener != null) {
            if (status != this.status) {
                statusListener.onWsStatusChange(status);
            }
            this.status = status;
        }
    }

    /**
     * After stopHeartbeat has nulled the timer, the next call binds a new one to the given socket;
     * otherwise start on the existing timer does nothing if it is already running. The period
     * comes from failedAttempts, or 10 seconds without a config.
     */
    private void startHeartbeat(WebSocket websocket) {
        connected.set(true);
        reconnecting.set(false);
        if (heartbeat == null) {
            int heartbeatSeconds = config != null ? config.getFailedAttempts() : 10;
            heartbeat = new HeartbeatTimer(websocket, heartbeatSeconds, heartbeatMessage);
        }
        heartbeat.start();
    }

    public void setStatusListener(WsStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    private void log(String log) {
        if (logger == null) return;
        logger.log(WsClient.class.getSimpleName(), log);
    }

    /**
     * A null config is ignored and any earlier one is kept; a new config also resets baseUrl,
     * replacing a URL set by a server lookup.
     */
    public void setConfig(ChatConfig config) {
        if (config == null)
            return;
        this.config = config;
        baseUrl.set(config.getBaseUrl());
    }

    public void setLogger(MsgLogger logger) {
        this.logger = logger;
        if (idcManager != null) {
            idcManager.setLogger(logger);
        }
    }

    public void setHeartbeatMessage(String heartbeatMessage) {
        this.heartbeatMessage = heartbeatMessage;
    }

    public void resetRetryCount() {
        retryCount = 0;
    }

    public void setCloseMessage(String closeMessage) {
        this.closeMessage = closeMessage;
    }

    /**
     * Sends closeMessage if one is set, then tears down the socket and sets stopped so no loop or
     * delayed reconnect proceeds; it also removes pending reconnect posts. Exceptions are printed
     * and swallowed.
     */
    public void close() {
        try {
            if (webSocket != null && !TextUtils.isEmpty(closeMessage)) {
                // 发送关闭消息
                webSocket.sendText(closeMessage);
            }
            disconnectSocket(webSocket);
            webSocket = null;
            connected.set(false);
            stopped.set(true);
            cleanup();
            if (parseManager != null) {
                parseManager.resume();
            }
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after close before startConnecting will work again; retryCount is left unchanged.
     */
    public void resetFlags() {
        if (parseManager != null) {
            parseManager.resume();
        }
        stopped.set(false);
        connected.set(false);
    }

    /**
     * Cancels any earlier lookup, then requests a new address for the configured room with retries
     * enabled; the reply arrives in the listener set in the constructor.
     */
    private void refreshIdcConfig() {
        if (idcManager != null) {
            idcManager.disconnect();
            NetConnection.NetConfigBuilder builder = new NetConnection.NetConfigBuilder();
            builder.setRoomId(config.getRoomId());
            builder.setRetryEnabled(true);
            builder.setRetryIntervals(MsgConfig.defaultAttempts);
            builder.setValidator(new WsUrlValidator());
            NetConnection connection = builder.build();
            idcManager.connect(connection);
        }
    }

    /**
     * Drops the status listener and releases WsMessageHandler; the socket, executor, heartbeat and
     * pending reconnects are left for close.
     */
    public void destroy() {
        statusListener = null;
        if (idcManager != null) {
            idcManager.disconnect();
            idcManager.release();
        }
    }
}
