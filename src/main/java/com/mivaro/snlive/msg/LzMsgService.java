/*
 * Connects in two stages: init fetches a connection config over HTTP from domain plus config name,
 * and the reply's socket URL, retry list and heartbeat interval then configure a WsClient that
 * connects for the returned room. The parse manager, WebSocket client and status listener are
 * created lazily and kept across config replies, so each new reply closes the current socket and
 * reapplies settings. Socket status changes and config failures both reach the caller through the
 * WsConnectStatus callback. Parsed text from the default parse manager goes to the message
 * callback, and release tears everything down.
 */
package com.mivaro.snlive.msg;

import android.text.TextUtils;

import com.mivaro.snlive.chat.ChatConfig;
import com.mivaro.snlive.chat.MsgCallback;
import com.mivaro.snlive.chat.WsStatus;
import com.mivaro.snlive.chat.WsStatusListener;
import com.mivaro.snlive.chat.ws.WsClient;
import com.mivaro.snlive.chat.ws.WsMessages;
import com.mivaro.snlive.chat.parse.MsgCallBack;
import com.mivaro.snlive.chat.parse.ParseConfig;
import com.mivaro.snlive.chat.parse.ParseManager;
import com.mivaro.snlive.chat.parse.Result;
import com.mivaro.snlive.logger.DefaultMsgLogger;
import com.mivaro.snlive.logger.MsgLogger;
import com.mivaro.snlive.msg.net.NetConnection;
import com.mivaro.snlive.msg.net.WsdataBean;

import java.util.List;
import java.util.Map;

public class LzMsgService {
    private final static String TAG = LzMsgService.class.getSimpleName();
    private WsMessageHandler msgHandler = new WsMessageHandler();
    private ParseManager parseManager;
    private WsClient wsClient;
    private MsgCallback msgCallback;
    private WsStatusListener statusListener;
    private WsConnectStatus statusCallback;
    private WsDataConfig config;
    private MsgLogger logger;

    /**
     * Handles the config-request outcome: a reply without a data section counts as failure;
     * otherwise any running socket and pending request are dropped before the client is
     * reconfigured and connected.
     */
    WsMessageHandler.WsDataListener dataListener = new WsMessageHandler.WsDataListener() {
        @Override
        public void onMessage(String roomId, WsdataBean msg) {
            WsdataBean.DataBean dataBean = msg.getData();
            if (dataBean == null) {
                notifyFailure();
                return;
            }
            reset();
            startConnection(config, dataBean.getWsUrl(), dataBean.getFailedAttemps(), dataBean.getHeartbeatInterval(), roomId);
            connectClient(wsClient);
        }

        @Override
        public void onFailure() {
            notifyFailure();
        }
    };

    private void connectClient(WsClient wsClient) {
        if (wsClient == null) {
            return;
        }
        wsClient.resetFlags();
        wsClient.startConnecting();
    }


    private void startConnection(WsDataConfig config, String url, List<Integer> attempts, int interval, String room) {
        // Uses a parse manager injected through setParseManager when present; only otherwise
        // builds a default one whose callback forwards raw text to msgCallback.
        if (parseManager == null) {
            initParseManager();
        }

        if (parseManager != null) {
            // Applied on every config reply, so an injected manager also logs through this
            // service's logger and is resumed for each new connection.
            parseManager.setLogger(this.logger);
            parseManager.resume();
        }
        ChatConfig.Builder builder = new ChatConfig.Builder();
        builder.cookie(config.getAppId());
        builder.baseUrl(url);
        builder.retryIntervals(attempts);
        builder.params(config.getHeaders());
        builder.failedAttempts(interval);
        builder.roomId(room);

        ChatConfig chatConfig = builder.build();
        // The client is built once and kept; later config replies only swap in a new ChatConfig,
        // keeping the same status listener and handshake messages.
        if (wsClient == null) {
            wsClient = new WsClient(parseManager);
            wsClient.setStatusListener(getStatusListener());
            wsClient.setHeartbeatMessage(WsMessages.buildHandshake(true));
            wsClient.setCloseMessage(WsMessages.buildHandshake(false));
            wsClient.setLogger(logger);
        }
        wsClient.setConfig(chatConfig);
    }

    private void initParseManager() {
        if (parseManager == null) {
            ParseConfig config = new ParseConfig.Builder().build();
            parseManager = new ParseManager(config);
            parseManager.addCallback(new MsgCallBack() {
                @Override
                public void getMsg(Result result) {
                    if (msgCallback != null) {
                        msgCallback.onTextMessage(result.getRaw());
                    }
                }
            });
        }
    }

    /**
     * Cached so the client keeps one listener; it reads statusCallback at each event, so a
     * callback set later still takes effect.
     */
    private WsStatusListener getStatusListener() {
        if (statusListener != null) {
            return statusListener;
        }
        statusListener = new WsStatusListener() {
            @Override
            public void onWsStatusChange(WsStatus status) {
                if (statusCallback == null) {
                    return;
                }
                statusCallback.onConnectStatusChanged(status);
            }
        };
        return statusListener;
    }

    private void notifyFailure() {
        if (statusCallback != null) {
            statusCallback.onConnectStatusChanged(WsStatus.FAILURE);
        }
    }


    private void logInfo(String msg) {
        if (logger == null) {
            return;
        }
        logger.log(TAG, msg);
    }

    /**
     * Also called from onMessage before reconnecting, so the old socket closes, its retry count is
     * reset and any pending config request is cancelled.
     */
    public void reset() {
        if (wsClient != null) {
            wsClient.resetRetryCount();
            wsClient.close();
        }
        if (msgHandler != null) {
            msgHandler.disconnect();
        }
    }

    /**
     * The logger and global debug flag are set before the checks, so an early return still leaves
     * logging configured; a null header map or empty domain stops before any request is made.
     */
    public void init(WsDataConfig wsDataConfig) {
        this.config = wsDataConfig;
        logger = config.getLogger();
        if (logger == null) {
            logger = new DefaultMsgLogger();
        }
        // Fully qualified because the imported ChatConfig is a different class; this static flag
        // switches logcat output for every DefaultMsgLogger.
        com.mivaro.snlive.chat.config.ChatConfig.debugLog = wsDataConfig.getDebug();
        Map<String, String> headers = wsDataConfig.getHeaders();
        if (headers == null) {
            return;
        }
        // Writes into the caller's map, since WsDataConfig keeps the reference it was given.
        headers.put("device", "3");
        headers.put("sdkVersion", "1.2.2");
        String domain = wsDataConfig.getDomain();
        if (TextUtils.isEmpty(domain)) {
            logInfo("doamin is null");
            return;
        }
        String configName = wsDataConfig.getConfigName();
        if (TextUtils.isEmpty(configName)) {
            configName = "config";
        }
        msgHandler.setLogger(logger);
        msgHandler.setListener(dataListener);


        // Plain concatenation, so domain must carry its own separator: domain "d/" with no config
        // name gives "d/config".
        String url = domain + configName;
        NetConnection.NetConfigBuilder configBuilder = new NetConnection.NetConfigBuilder();
        configBuilder.setUrl(url);
        configBuilder.setRetryEnabled(true);
        configBuilder.setRetryIntervals(MsgConfig.defaultAttempts);
        // The request retries using MsgConfig.defaultAttempts, and WsUrlValidator judges each
        // reply.
        configBuilder.setValidator(new WsUrlValidator());
        configBuilder.setParams(headers);
        NetConnection connection = configBuilder.build();
        msgHandler.connect(connection);
    }

    public void setParseManager(ParseManager parseManager) {
        this.parseManager = parseManager;
    }

    /**
     * Nulling parseManager and statusListener means a later startConnection would build a fresh
     * default parse manager and listener; statusCallback must be set again.
     */
    public void release() {
        if (wsClient != null) {
            wsClient.close();
            wsClient.destroy();
            wsClient = null;
        }
        if (parseManager != null) {
            parseManager.release();
            parseManager.resetCallbacks();
            parseManager = null;
        }
        if (msgHandler != null) {
            msgHandler.disconnect();
            msgHandler.release();
        }

        // Removes every observer on the logger, including those on one supplied through
        // WsDataConfig.
        if (logger != null) {
            logger.deleteObservers();
        }
        statusCallback = null;
        statusListener = null;
    }

    public void setStatusCallback(WsConnectStatus statusCallback) {
        this.statusCallback = statusCallback;
    }


}
