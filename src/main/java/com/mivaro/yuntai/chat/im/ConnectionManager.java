/*
 * Manages one chat connection per process: it authenticates the user, connects a NettyConnection
 * to a chosen host and port, and sends the 0006 packet that registers the session. tryReconnect
 * checks login, conflict and connection state, then calls doSessionAuth, which gets a session
 * either by RSA-encrypted password (debug) or by fetching a TGC through UserService and posting it
 * via SessionAuthHttp. The HTTP result comes back to mHandler, which on success calls doConnect
 * with an address from getConnectHostAddress, and on failure records the error and posts a failed
 * connect event. isSessionAuthing and isUserAuthError are shared guards that block repeated or
 * hopeless attempts until they are cleared.
 */
package com.mivaro.yuntai.chat.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.service.msop.model.basecode.SnError;
import com.mivaro.service.msop.service.user.UserService;
import com.mivaro.service.msop.service.user.callback.TGCCallBack;
import com.mivaro.service.msop.service.user.model.tgc.SopTGCBody;
import com.mivaro.service.msop.service.user.model.tgc.TGCBody;
import com.mivaro.service.msop.service.user.model.tgc.TGCModel;
import com.mivaro.service.msop.service.user.model.tgc.TGCResponseContent;
import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.im.body.ConnectBody;
import com.mivaro.yuntai.chat.im.event.ConnectAction;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.listener.MessageOutListener;
import com.mivaro.yuntai.chat.model.KeyValueEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.SessionAuthRsp;
import com.mivaro.yuntai.chat.network.http.request.SessionAuthHttp;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.NettyConnection;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.network.socket.core.Status;
import com.mivaro.yuntai.chat.service.StateService;
import com.mivaro.yuntai.chat.utils.Base64;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.LDPProtect;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.YunxinPreferenceUtil;
import com.mivaro.yuntai.service.eventbus.event.StatusEvent;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.UUID;

import javax.crypto.Cipher;

import net.tsz.afinal.http.AjaxParams;

public class ConnectionManager extends IManager {

    private static final String TAG = "ConnectionManager";

    /**
     * Lazily created by the synchronized getInstance, so only one manager and one connection exist
     * per process.
     */
    private static ConnectionManager instance;

    /**
     * Set in doSessionAuth and cleared by failedTGC, the handler's failure branch and
     * doConnectWhenSessionGeted; while it is true, doSessionAuth and tryReconnect return at once.
     * It is volatile because the callbacks that clear it may run on other threads.
     */
    private volatile boolean isSessionAuthing;

    /**
     * Built in the constructor and rebuilt by getConnection if null; release closes it but keeps
     * the object, so a later doConnect reuses it.
     */
    private NettyConnection connection;

    /**
     * 错误信息
     */
    private String errorMsg = "";
    /**
     * 错误码
     */
    private String resultCode = "";
    /**
     * 是否用户鉴权失败
     */
    private boolean isUserAuthError = false;
    /**
     * 上次成功鉴权的连接地址
     */
    private KeyValueEntity<String, Integer> authSuccessAddress = null;
    /**
     * 连接端口重试次数
     */
    private int connectPortRetryCount = 0;

    /**
     * Cleared just before the 0006 packet is sent; the send-failure callback reports a failed
     * connect only while it is still false, so a setAuthSuccess(true) arriving first suppresses
     * that report.
     */
    private boolean isAuthSuccess = false;

    private ConnectionManager() {
        connection = new NettyConnection();
    }

    /**
     * Synchronized so two threads calling at once cannot each build a manager with its own
     * connection.
     */
    public synchronized static ConnectionManager getInstance() {
        if (null == instance) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * A Handler built with no Looper binds to the Looper of the thread that runs this initializer,
     * so the first getInstance call must happen on a thread that has one; session-auth results
     * from SessionAuthHttp arrive here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only the two codes below are handled; any other what value is ignored.
            switch (msg.what) {
                // session id obtained
                case 458753: {
                    YunTaiLog.logWarning(TAG, "_class#Handler:get sessionId success , session info = " + YunTaiBaseService.getInstance().getUserInfo());
                    EventNotifier.getInstance().dispatchEvent(new MessageEvent(MsgAction.UPDATE_NOTIFY_SETTING, ""));
                    // The guard flag is cleared inside doConnectWhenSessionGeted, after the
                    // connect attempt is started, not here.
                    doConnectWhenSessionGeted();
                    break;
                }
                // session id request failed
                case 458754: {
                    // Cleared first so that tryReconnect can start a new attempt after this
                    // failure.
                    isSessionAuthing = false;
                    Object obj = msg.obj;
                    // A SessionAuthRsp payload carries a server answer, so its error is kept and
                    // isUserAuthError is set, which makes tryReconnect and doConnect refuse to try
                    // until resetUserAuthError is called; any other payload counts as a transient
                    // failure and leaves retries allowed with empty error fields.
                    if (obj != null && obj instanceof SessionAuthRsp) {
                        SessionAuthRsp sessionAuthRsp = (SessionAuthRsp) obj;
                        errorMsg = sessionAuthRsp.errorMsg;
                        resultCode = sessionAuthRsp.resultCode;
                        isUserAuthError = true;
                    } else {
                        errorMsg = "";
                        resultCode = "";
                        isUserAuthError = false;
                    }
                    YunTaiLog.logDebug(TAG, "_class#Handler:get sessionId failed,error info ");
                    YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
                    if (userInfo != null) {
                        // The user's status is set to "4" and broadcast as a StatusEvent, the same
                        // as in failedTGC.
                        userInfo.userStatus = "4";
                        EventBus.getDefault().post(new StatusEvent(userInfo.userStatus));
                    }
                    // resultCode is empty here for transient failures, so listeners get an empty
                    // code in that case.
                    EventNotifier.getInstance().notifyConnectEvent(ConnectAction.ACTION_CONN_FAILED, resultCode);
                    break;
                }
            }
        }
    };

    /**
     * Runs once a session id is obtained: it connects only when the channel is not active, then
     * persists the user info and resets every auth guard and error field.
     */
    private void doConnectWhenSessionGeted() {
        if (!connection.isActive()) {
            YunTaiLog.logWarning(TAG, "_class#Handler: Connection is not active");
            // The inactive channel is closed before doConnect, because doConnect skips connecting
            // while the connection reports connected or connecting.
            connection.close();
            doConnect(getConnectHostAddress());
        } else {
            YunTaiLog.logWarning(TAG, "_class#Handler: Connection is active");
            // An active channel is reused: only its status is moved to ESTABLISHED, with
            // notifySendMsg true.
            setConnectionState(Status.ESTABLISHED, true);
        }
        YunxinPreferenceUtil.saveUserInfo(context, YunTaiChatConfig.getInstance(context).getUserInfo());
        isSessionAuthing = false;
        isUserAuthError = false;
        resultCode = "";
        errorMsg = "";
    }

    /**
     * Fills context from the base service when it is still null; public entry points call this
     * before anything reads context.
     */
    private void ensureContextExist() {
        if (context == null && YunTaiBaseService.getInstance() != null) {
            context = YunTaiBaseService.getInstance().getAppContext();
        }
    }

    /**
     * 使用TGC发起会话鉴权
     */
    private void successTGC(String tgc) {
        YunTaiLog.logWarning(TAG, "successTGC TGC = " + tgc);
        // These form fields go with the TGC to the session-auth request; SessionAuthHttp gets
        // mHandler, so its result is delivered to the handler above.
        AjaxParams params = new AjaxParams();
        params.put("deviceType", "3");
        params.put("appCode", "SNYT");
        params.put("sopTGC", tgc);
        params.put("manuFacturer", Build.MANUFACTURER);
        SessionAuthHttp sessionAuthHttp = new SessionAuthHttp(mHandler,
                context, tgc);
        sessionAuthHttp.requestLogin(params);
    }

    /**
     * Shared failure tail for the TGC and debug paths: it clears the auth guard, sets the user
     * status to "4" and posts ACTION_CONN_FAILED with error as the code. Every caller passes null,
     * except the errorType 3 case, which passes "8".
     */
    private void failedTGC(String error) {
        YunTaiLog.logWarning(TAG, "doSessionAuth " + "failedTGC");
        isSessionAuthing = false;
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        if (userInfo != null) {
            userInfo.userStatus = "4";
            EventBus.getDefault().post(new StatusEvent(userInfo.userStatus));
        }
        EventNotifier.getInstance().notifyConnectEvent(ConnectAction.ACTION_CONN_FAILED, error);
    }

    /**
     * requestTgc is asynchronous; its callbacks go to successTGC when a non-empty TGC is extracted
     * and to failedTGC otherwise, so isSessionAuthing is cleared on the failure paths and later by
     * the handler on the success path.
     */
    private void sessionAuthWithTGC() {
        YunTaiLog.logWarning(TAG, "sessionAuthWithTGC");
        UserService.getInstance().requestTgc(context, new TGCCallBack() {
            @Override
            public void onError(String s) {
                String logClickType = "getCookieTGC";
                String logTag = "EB3";
                String logDescription = "onError s = " + s;
                LogStatisticsUtils.logStatisticsFail(context, "云信登录", logClickType, logTag, logDescription);
                failedTGC(null);
            }

            @Override
            public void onFailure(VolleyNetError e) {
                YunTaiLog.logWarning(TAG, "sessionAuthWithTGC occurred error = " + e);
                String logClickType = "getCookieTGC";
                String indexTag = "EB2";
                // With a null error the statistics index is -1 and the description is empty.
                int index = e == null ? -1 : e.statusCode;
                String logTag = LogStatisticsUtils.appendIndex(indexTag, index);
                String logDescription = e == null ? "" : e.getMessage();
                LogStatisticsUtils.logStatisticsFail(context, "云信登录", logClickType, logTag, logDescription);
                // error type 3 is reported with error code "8"
                if (e != null && e.errorType == 3) {
                    failedTGC("8");
                    return;
                }
                failedTGC(null);
            }

            @Override
            public void onSuccess(TGCModel model) {
                YunTaiLog.logWarning(TAG, "sessionAuthWithTGC var = " + model);
                // Any exception while walking the response model is treated like a missing field:
                // failedTGC(null) plus an "EB3" statistics record.
                try {
                    TGCResponseContent tgcResponseContent = model.getSn_responseContent();
                    YunTaiLog.logWarning(TAG, "sessionAuthWithTGC tgcResponseContent = " + tgcResponseContent);
                    // The response is checked level by level, content, body, the SopTGC body and
                    // then the string, and the first missing level fails the whole request.
                    if (tgcResponseContent == null) {
                        failedTGC(null);
                        String logClickType = "getCookieTGC";
                        String logTag = "EB3";
                        String logDescription = "tgcResponseContent is null";
                        LogStatisticsUtils.logStatisticsFail(context, "云信登录", logClickType, logTag, logDescription);
                        return;
                    }
                    SnError snError = tgcResponseContent.getSn_error();
                    String errorCode = "";
                    // errorCode stays empty when the response has no sn_error; it is passed to
                    // appendIfNotEmpty to build the statistics tag for the deeper checks.
                    if (snError != null) {
                        errorCode = snError.getError_code();
                    }
                    TGCBody tgcBody = tgcResponseContent.getSn_body();
                    YunTaiLog.logWarning(TAG, "sessionAuthWithTGC tgcBody = " + tgcBody);
                    if (tgcBody == null) {
                        String logClickType = "getCookieTGC";
                        String logTag = LogStatisticsUtils.appendIfNotEmpty("EB3", errorCode);
                        String logDescription = "tgcBody is null";
                        LogStatisticsUtils.logStatisticsFail(context, "云信登录", logClickType, logTag, logDescription);
                        failedTGC(null);
                        return;
                    }
                    SopTGCBody sopTGCBody = tgcBody.getGetSopTGC();
                    YunTaiLog.logWarning(TAG, "sessionAuthWithTGC sopTGCBody = " + sopTGCBody);
                    if (sopTGCBody == null) {
                        String logClickType = "getCookieTGC";
                        String logTag = LogStatisticsUtils.appendIfNotEmpty("EB3", errorCode);
                        String logDescription = "sopTGCBody is null";
                        LogStatisticsUtils.logStatisticsFail(context, "云信登录", logClickType, logTag, logDescription);
                        failedTGC(null);
                        return;
                    }
                    String sopTGC = sopTGCBody.getSopTGC();
                    YunTaiLog.logWarning(TAG, "sessionAuthWithTGC sopTGC = " + sopTGC);
                    // TextUtils.isEmpty treats both null and "" as a missing TGC.
                    if (TextUtils.isEmpty(sopTGC)) {
                        String logClickType = "getCookieTGC";
                        String logTag = LogStatisticsUtils.appendIfNotEmpty("EB3", errorCode);
                        String logDescription = "sopTGC is null";
                        LogStatisticsUtils.logStatisticsFail(context, "云信登录", logClickType, logTag, logDescription);
                        failedTGC(null);
                        return;
                    }
                    successTGC(sopTGC);
                } catch (Exception e) {
                    e.printStackTrace();
                    YunTaiLog.logWarning(TAG, "sessionAuthWithTGC occurred exception = " + e);
                    failedTGC(null);
                    String logClickType = "getCookieTGC";
                    String logTag = "EB3";
                    String logDescription = "Exception";
                    LogStatisticsUtils.logStatisticsFail(context, "云信登录", logClickType, logTag, logDescription);
                }
            }
        });
    }

    /**
     * 用户鉴权
     */
    public synchronized void doSessionAuth() {
        // context may still be null on first use, and both branches below read it.
        ensureContextExist();
        // Because doSessionAuth is synchronized, this flag check and the assignment below form one
        // step; a second call returns while the first request, which finishes asynchronously, is
        // still in flight.
        if (isSessionAuthing) {
            YunTaiLog.logDebug(TAG, "_fun#doSessionAuth:isSessionAuthing = " + isSessionAuthing);
            return;
        }
        // Paired with notifyStateEnd, which doConnect calls when it decides not to connect.
        StateService.getInstance().notifyStateStart();
        YunTaiLog.logWarning(TAG, "doSessionAuth");
        isSessionAuthing = true;
        // With debugFlag, login uses the stored login id and the RSA-encrypted password; otherwise
        // the TGC path above is used.
        if (YunTaiChatConfig.debugFlag) {
            YunTaiUserInfo userInfo1 = YunTaiChatConfig.getInstance(context)
                    .getUserInfo();
            AjaxParams params = new AjaxParams();
            // A null user info or any encryption error throws here and ends in failedTGC, so the
            // guard flag is cleared and no request is sent.
            try {
                params.put("loginID", userInfo1.logonId);
                params.put("passWord", encryByPubKey(context, userInfo1.passWord));
                params.put("sessionId", userInfo1.sessionID);
                params.put("deviceType", "3");
                params.put("appCode", "SNYT");
                params.put("manuFacturer", Build.MANUFACTURER);
            } catch (Exception e) {
                YunTaiLog.logError(TAG, "passWord = " + e);
                failedTGC(null);
                return;
            }
            // No TGC is passed to SessionAuthHttp on the password path.
            SessionAuthHttp sessionAuthHttp = new SessionAuthHttp(mHandler,
                    context, null);
            sessionAuthHttp.requestLogin(params);
        } else {
            sessionAuthWithTGC();
        }
    }

    /**
     * 使用公钥加密
     */
    public String encryByPubKey(Context context, String plainText)
            throws Exception {
        // The Base64 exponent string is decoded here; the modulus comes from
        // getGetChatTimelySessionAuthUrl for the current environment.
        byte[] decoded = Base64.decode(getStrExponent());

        // new BigInteger(1, bytes) reads the decoded bytes as an unsigned magnitude, so a leading
        // byte with its high bit set does not produce a negative modulus or exponent.
        PublicKey pubKey = KeyFactory.getInstance("RSA")
                .generatePublic(
                        new RSAPublicKeySpec(new BigInteger(1, Base64
                                .decode(getGetChatTimelySessionAuthUrl(context))),
                                new BigInteger(1, decoded)));
        // 加密数据
        Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // With PKCS1 padding the plaintext can be at most the modulus length in bytes minus 11; a
        // longer password makes doFinal throw, which doSessionAuth turns into failedTGC.
        cp.init(Cipher.ENCRYPT_MODE, pubKey);
        // getBytes uses the platform default charset; the ciphertext is Base64-encoded and then
        // URL-encoded as UTF-8 so that it can go into a form parameter.
        return URLEncoder.encode(Base64.encode(cp.doFinal(plainText.getBytes())), "UTF-8");
    }

    public String getCompanyId() {

        // Returns "" rather than null when no user info is stored; getSessionId below follows the
        // same rule.
        YunTaiUserInfo userInfo1 = YunTaiChatConfig.getInstance(context).getUserInfo();
        if (userInfo1 != null) {
            return userInfo1.commpanyID;
        } else {
            return "";
        }
    }

    /**
     * The constructor already creates the connection, so the null branch only runs if it was
     * cleared elsewhere.
     */
    public synchronized NettyConnection getConnection() {
        if (connection == null) {
            connection = new NettyConnection();
        }
        return connection;
    }

    public Status getConnectionState() {
        // A null connection reads as INITIALIZED.
        return connection == null ? Status.INITIALIZED : connection.getStatus();
    }

    public String getDeviceId(Context context) {
        String deviceId = "";
        // The id is generated once as a random UUID and persisted, so later calls return the same
        // value until the preference is cleared.
        if (TextUtils.isEmpty(YunxinPreferenceUtil.getDeviceId(context))) {
            deviceId = UUID.randomUUID().toString();
            YunxinPreferenceUtil.setDeviceId(context, deviceId);
        } else {
            deviceId = YunxinPreferenceUtil.getDeviceId(context);
        }
        return deviceId;
    }

    public String getErrorCode() {
        return resultCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getSessionId() {

        YunTaiUserInfo userInfo1 = YunTaiChatConfig.getInstance(context).getUserInfo();
        if (userInfo1 != null) {
            return userInfo1.sessionID;
        } else {
            return "";
        }
    }

    public boolean isConnected() {
        // Both ESTABLISHED and IDLE count as connected; tryReconnect relies on this to skip
        // re-auth on an idle but open channel.
        return null != connection
                && (connection.getStatus() == Status.ESTABLISHED || connection
                .getStatus() == Status.IDLE);
    }

    public boolean isUserAuthError() {
        return isUserAuthError;
    }

    @Override
    public void release() {
        // Only closes the channel; the singleton and its connection object stay, so a later
        // tryReconnect can use them again.
        super.release();
        if (null != connection) {
            YunTaiLog.logWarning(TAG, "_fun#release:close");
            connection.close();
        }
    }

    public void resetUserAuthError() {
        isUserAuthError = false;
    }

    public void setAuthSuccess(boolean isAuthSuccess) {
        this.isAuthSuccess = isAuthSuccess;
        // The connection's last successful address is captured whatever the boolean is;
        // getConnectHostAddress then prefers that address's port over the retry rotation.
        authSuccessAddress = connection == null ? null : connection.getLastSuccessHostAddress();
    }

    public void setConnectionState(Status status, boolean notifySendMsg) {
        if (null != connection) {
            // Does nothing when there is no connection.
            connection.setStatus(status, notifySendMsg);
        }
    }

    /**
     * 尝试重连
     */
    public synchronized void tryReconnect() {
        YunTaiLog.logWarning(TAG, "_fun#tryReconnect");
        // Without the base service there is no context to recover, so nothing is attempted.
        if(YunTaiBaseService.getInstance() == null) {
            return;
        }
        ensureContextExist();
        if (!YunTaiChatConfig.getInstance(context).isLogin()) {
            YunTaiLog.logDebug(TAG, "_fun#tryReconnect:un login");
            return;
        }
        if (YunTaiBaseService.getInstance().isConnectionConflict()) {
            YunTaiLog.logDebug(TAG, "_fun#tryReconnect:isConnConflict");
            return;
        }

        Status state = getConnectionState();
        // A reconnect starts only when the state is not CONNECTING and not ESTABLISHED or IDLE; it
        // begins with session auth, and the socket connect follows from the handler once a session
        // id is obtained.
        if (state != Status.CONNECTING && !getInstance().isConnected()) {
            if (isSessionAuthing) {
                YunTaiLog.logDebug(TAG, "_fun#tryReconnect:is session authing");
                return;
            }
            // After the server has rejected the user, retries stop until resetUserAuthError clears
            // this flag.
            if (isUserAuthError) {
                YunTaiLog.logError(TAG, "doConnect: isUserAuthError");
                return;
            }
            doSessionAuth();
        } else {
            YunTaiLog.logDebug(TAG, "_fun#tryReconnect:connecting");
        }
    }

    /**
     * Chooses host and port for doConnect. The stored connect URL, or the configured host when
     * that is empty, is the host; the port comes from the last auth-success address, else from the
     * connection's last success with rotation, else from config. It has side effects: it updates
     * connectPortRetryCount.
     */
    private KeyValueEntity<String, Integer> getConnectHostAddress() {
        String connUrlSuning = "";
        if(context!=null){
            connUrlSuning = YunxinPreferenceUtil.getConnectUrl(context);
        }
        KeyValueEntity<String, Integer> address;
        if (context != null && context.getApplicationContext() != null) {
            int port;
            if (TextUtils.isEmpty(connUrlSuning)) {
                connUrlSuning = YunTaiChatConfig.getInstance(context.getApplicationContext()).getHost();
            }
            // A valid port from the last auth-success address wins outright and leaves the retry
            // counter unchanged.
            if (null != authSuccessAddress && null != authSuccessAddress.getKey() && null != authSuccessAddress.getValue() && authSuccessAddress.getValue() > 0) {
                //若有上次成功鉴权的地址，优先使用其端口
                return new KeyValueEntity<>(connUrlSuning, authSuccessAddress.getValue());
            }
            KeyValueEntity<String, Integer> connectAddress = connection.getLastSuccessHostAddress();
            // With no earlier success, the configured port is used and the counter still
            // increases, so the rotation below can trigger once a success exists.
            if (connectAddress == null || connectAddress.getValue() == null) {
                port = YunTaiChatConfig.getInstance(context.getApplicationContext()).getPort();
                connectPortRetryCount++;
            } else {
                port = connectAddress.getValue();
                // after 3 attempts switch between the main port and the data port
                if (connectPortRetryCount >= 3) {
                    port = YunTaiChatConfig.getInstance(context.getApplicationContext()).getPort();
                    if (connectAddress.getValue() == port) {
                        port = YunTaiChatConfig.getInstance(context.getApplicationContext()).getDataPort();
                    }
                    connectPortRetryCount = 1;
                } else {
                    connectPortRetryCount++;
                }
            }
            address = new KeyValueEntity<>(connUrlSuning, port);
        } else {
            // Reached only when context or its application context is null. With a null context
            // the meta-data lookup is skipped, ENV_SERVICE stays null and the default host is
            // used.
            ApplicationInfo appInfo = null;
            try {
                appInfo = context == null ? null : context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                YunTaiLog.logError(TAG, "fun#initEnvironment :" + e);
            }
            String ENV_SERVICE = null;
            if (appInfo != null && appInfo.metaData != null) {
                ENV_SERVICE = appInfo.metaData.getString("ENV_SERVICE");
            }
            String host = "";
            // Only "prd", "pre", "sit" and "prexg" (any case) choose their own host; any other or
            // missing value falls back to the same host as "prd".
            if ("prd".equalsIgnoreCase(ENV_SERVICE)) {
                host = "conn-prd.example";
            } else if ("pre".equalsIgnoreCase(ENV_SERVICE)) {
                host = "conn-pre.example";
            } else if ("sit".equalsIgnoreCase(ENV_SERVICE)) {
                host = "conn-sit.example";
            } else if ("prexg".equalsIgnoreCase(ENV_SERVICE)) {
                host = "conn-prexg.example";
            } else {
                host = "conn-prd.example";
            }
            // a stored connect host takes precedence
            if(!TextUtils.isEmpty(connUrlSuning)){
                host = connUrlSuning;
            }
            // This fallback always uses port 80, whatever the host.
            address = new KeyValueEntity<>(host, 80);
        }
        return address;
    }

    /**
     * 获取公钥指数
     * @return
     */
    @LDPProtect
    private static String getStrExponent() {
        // Returns the Base64 text that encryByPubKey decodes as the RSA public exponent, for every
        // environment.
        return "AQAB";
    }

    /**
     * 按环境获取公钥模数
     * @return
     */
    @LDPProtect
    private static String getGetChatTimelySessionAuthUrl(Context context) {
        // PRD gets its own Base64 modulus; PRE, PREXG and any other environment all get the same
        // second value, so the initial empty string is never returned.
        String modulus = "";
        if (YunTaiEnvConfig.Env.PRD.equals(YunTaiChatConfig.getInstance(context).getEnv())) {
            modulus = "hWdzuKV0rnbPE+70a1jBudwOGQhNgTzcoXlPewa3EqFDuc6IQM8aaUeRMOFWAZDG5LAaQO1/BogqOwH5B45ct0OJOEbXt1Zp7rKXNZqHiDeauFaAP6mcfYKGi8rbnwjo6UWvUyifJCUGisKYkPXX1s4nZuCNYZbbRYwjjy66Xrc=";
        } else if (YunTaiEnvConfig.Env.PRE.equals(YunTaiChatConfig.getInstance(context).getEnv())) {
            modulus = "vBWuT3Iccktc+kmfS8rznLdsqSoKU5lJkQdT04E+U63wXl++/y7MGJzLrBmCopWxsePU+NevV1EUV5X/wH0EpG4zpUJW+EKJFBEZNqC3XPZP/ZSZuc/RIAYII3Qn7fA688vdEhh9gnIGnAoNRQ+PN0epc9AIas4QLlMujdnW1j0=";
        } else if(YunTaiEnvConfig.Env.PREXG.equals(YunTaiChatConfig.getInstance(context).getEnv())) {
            modulus = "vBWuT3Iccktc+kmfS8rznLdsqSoKU5lJkQdT04E+U63wXl++/y7MGJzLrBmCopWxsePU+NevV1EUV5X/wH0EpG4zpUJW+EKJFBEZNqC3XPZP/ZSZuc/RIAYII3Qn7fA688vdEhh9gnIGnAoNRQ+PN0epc9AIas4QLlMujdnW1j0=";
        } else {
            modulus = "vBWuT3Iccktc+kmfS8rznLdsqSoKU5lJkQdT04E+U63wXl++/y7MGJzLrBmCopWxsePU+NevV1EUV5X/wH0EpG4zpUJW+EKJFBEZNqC3XPZP/ZSZuc/RIAYII3Qn7fA688vdEhh9gnIGnAoNRQ+PN0epc9AIas4QLlMujdnW1j0=";
        }
        return modulus;
    }

    /**
     * 发送0006包，建立长连接
     */
    public synchronized void doEstablishConnection(YunTaiUserInfo userInfo) {
        YunTaiLog.logWarning(TAG, "_fun#doEstablishConnection");
        ensureContextExist();
        // The requested state is resolved from the user's prior status before the packet is built.
        String reqUserState = StateService.getInstance().resolveState(userInfo.priorUserStatus, context);
        Header header = new Header();
        // Each 0006 packet gets a new random UUID as its id, so a retried send is a new packet;
        // the date comes from server time, not device time.
        header.setBiz("0006");
        header.setId(UUID.randomUUID().toString());
        header.setType("1");
        header.setFrom(userInfo.userID);
        header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils
                .getServerTime()));

        ConnectBody body = new ConnectBody();
        body.setUserID(userInfo.userID);
        body.setSessionID(userInfo.sessionID);
        body.setUserState(reqUserState);
        body.setCommanyID(userInfo.commpanyID);
        // connFrom is read before setEnabled(true) below, so the first send after StateService was
        // disabled carries "1" and later sends carry "2".
        body.setConnFrom(StateService.getInstance().isEnabled() ? "2" : "1");
        // An empty nickName falls back to the user's name.
        body.setNickName(TextUtils.isEmpty(userInfo.nickName) ? userInfo.name
                : userInfo.nickName);
        // getDeviceId creates and persists the id on first use, which is why context must already
        // exist here.
        body.setDeviceId(getDeviceId(context));

        Packet<ConnectBody> packet = new Packet<ConnectBody>();
        packet.setBody(body);
        packet.setHead(header);
        // The packet is only sent on an ESTABLISHED channel; any other state fails at once with a
        // failed connect event.
        if (getConnectionState() == Status.ESTABLISHED) {
            StateService.getInstance().setEnabled(true);
            isAuthSuccess = false;
            ChatManager.getInstance().sendPacket(packet, new MessageOutListener() {

                @Override
                public void onFailed(String packetId, int errorCode) {
                    YunTaiLog.logInfo(TAG, "_fun#doEstablishConnection:onFailed,repeat connect isAuthSuccess " + isAuthSuccess);
                    // The statistics record below is written on every send failure, even when the
                    // event is suppressed because auth already succeeded.
                    if (!isAuthSuccess) {
                        EventNotifier.getInstance().notifyConnectEvent(
                                ConnectAction.ACTION_CONN_FAILED, "Send 0006 Time Out");
                    }

                    String logClickType = "";
                    String indexTag = "EB3";
                    String logTag = LogStatisticsUtils.appendIndex(indexTag, errorCode);
                    String logDescription = "Send 0006 Time Out";
                    LogStatisticsUtils.logStatisticsFail(context, "云信连接", logClickType, logTag, logDescription);
                }

                @Override
                public void onSuccessSync(String packetId) {
                    YunTaiLog.logInfo(TAG, "_fun#doEstablishConnection:onSuccessSync");

                }

                @Override
                public void onTimeout(String packetId) {
                }
            });
        } else {
            YunTaiLog.logInfo(TAG, "_fun#doEstablishConnection:but the connect not established");
            EventNotifier.getInstance().notifyConnectEvent(ConnectAction.ACTION_CONN_FAILED, "Send 0006 Not Established");
        }
    }

    /**
     * 连接
     */
    public synchronized void doConnect(final KeyValueEntity<String, Integer> connectAddress) {
        YunTaiLog.logWarning(TAG, "_fun#doConnect: connection = " + connection);
        boolean canConnect = true;
        // A null address, empty host or non-positive port returns before notifyStateEnd is
        // reached.
        if (null == connectAddress || TextUtils.isEmpty(connectAddress.getKey())
                || null == connectAddress.getValue() || connectAddress.getValue() <= 0) {
            YunTaiLog.logError(TAG, "doConnect: invaild:connectAddress = "
                    + connectAddress);
            return;
        }

        // A prior user-auth error blocks connecting but still ends the state below.
        if (isUserAuthError) {
            YunTaiLog.logError(TAG, "doConnect: isUserAuthError");
            canConnect = false;
        }
        ensureContextExist();

        // A channel that is already connected or connecting is left alone, so two connect attempts
        // never overlap.
        if (connection.isConnected() || connection.isConnecting()) {
            canConnect = false;
            YunTaiLog.logDebug(TAG, "_fun#doConnect:but is connecting or connected!");
        }
        if (canConnect) {
            // connection.connect runs on its own thread, so this synchronized method, which the
            // main-thread handler also calls, returns without waiting for the connect.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    connection.connect(connectAddress);
                }
            }).start();
        } else {
            // Ends the state started in doSessionAuth whenever no connect attempt is launched.
            StateService.getInstance().notifyStateEnd();
        }
    }
}
