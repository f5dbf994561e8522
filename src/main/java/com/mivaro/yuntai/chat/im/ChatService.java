/*
 * Keeps the chat socket session alive as a sticky foreground service and turns lifecycle, login
 * and push-token events into delayed Handler messages with codes 24583, 24592 and 24608. onCreate
 * initializes the connection, chat and reconnect singletons, registers status and IM listeners,
 * and builds the PacketHandlerManager that getPacketHandler and stopConnection read. It then sends
 * three startup requests. onDestroy undoes this and clears the static instance. onStartCommand and
 * a LOGIN event each queue 24608 after one second, with arg1 0 or 1 marking which one sent it.
 * connectionConflict, needSessionInit and the two push tokens are shared state across these paths,
 * and the handler and listener objects are built with this service.
 */
package com.mivaro.yuntai.chat.im;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.mivaro.cloud.push.pushservice.PushHelper;
import com.mivaro.event.EventBus;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.event.ImEventDispatcher;
import com.mivaro.yuntai.chat.im.listener.ImEventListener;
import com.mivaro.yuntai.chat.im.packet.PacketHandler;
import com.mivaro.yuntai.chat.im.packet.PacketHandlerManager;
import com.mivaro.yuntai.chat.im.packet.PacketModule;
import com.mivaro.yuntai.chat.im.packet.handler.AccessPacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.AckPacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.ChatPacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.CloseSessionHandler;
import com.mivaro.yuntai.chat.im.packet.handler.InvitePacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.KickPacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.MainMessageHandler;
import com.mivaro.yuntai.chat.im.packet.handler.MessageReadHandler;
import com.mivaro.yuntai.chat.im.packet.handler.NoticePacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.NotifyPacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.OfflineHandler;
import com.mivaro.yuntai.chat.im.packet.handler.PresencePacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.PushTokenHandler;
import com.mivaro.yuntai.chat.im.packet.handler.QueryPacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.QueuePacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.ReadReceiptHandler;
import com.mivaro.yuntai.chat.im.packet.handler.SessionPacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.StatusPacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.SyncPacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.TipPacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.TransferPacketHandler;
import com.mivaro.yuntai.chat.im.packet.handler.UpdatePacketHandler;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.ContactInfo;
import com.mivaro.yuntai.chat.network.http.request.CurrentChatInfoListRequest;
import com.mivaro.yuntai.chat.network.http.request.SessionInfoRequest;
import com.mivaro.yuntai.chat.network.http.request.StartupConfigRequest;
import com.mivaro.yuntai.chat.network.http.request.StartupInfoRequest;
import com.mivaro.yuntai.chat.network.http.request.StartupSettingRequest;
import com.mivaro.yuntai.chat.network.socket.StatusEventDispatcher;
import com.mivaro.yuntai.chat.network.socket.core.Status;
import com.mivaro.yuntai.chat.network.socket.listener.PacketInListener;
import com.mivaro.yuntai.chat.network.socket.listener.StatusListener;
import com.mivaro.yuntai.chat.provider.ChatContactProvider;
import com.mivaro.yuntai.chat.task.startup.StartupTask;
import com.mivaro.yuntai.chat.utils.BitmapUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunxinPreferenceUtil;
import com.mivaro.yuntai.service.event.model.ExitAppEvent;
import com.mivaro.yuntai.service.event.model.LoginEvent;
import com.galvedor.lib.GalveDorManager;

/**
 * Foreground service that manages the chat connection, packet handlers and push tokens.
 */
public class ChatService extends YunTaiBaseService {
    /**
     * Built with this service; 24583, 24592 and 24608 are queued on it by the methods below.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new ChatHandler(this);

    private static final String TAG = "ChatService";

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that window.
     */
    private static ChatService instance;
    /**
     * Starts at 0, so refreshServiceForeground(0) does nothing until a nonzero count has been
     * shown; onStartCommand reuses it for the notification.
     */
    private int lastUnreadNum;
    /**
     * While true, startReconnect does nothing; onStartCommand and a LOGIN event reset it to false.
     */
    boolean connectionConflict = false;
    /**
     * Lets getLoginUserInfo queue 24583 only once per session; logout and onDestroy set it back to
     * true so the next login queues it again.
     */
    boolean needSessionInit = true;
    /**
     * Last push tokens sent to the server; an arriving token is compared against these to skip
     * resending an unchanged one.
     */
    String umengToken = "";
    String huaweiToken = "";
    /**
     * Fixed id from the title text's hash, so every startForeground call replaces the same
     * notification instead of adding one.
     */
    int notificationId = "消息".hashCode();
    private NetworkBroadCast networkBroadCast;
    private PacketHandlerManager packetHandlers;

    private PacketInListener packetInListener = new ChatPacketInListener(this);
    private NetworkBroadCastListener networkBroadCastListener = new ChatNetworkListener(this);
    private StatusListener statusListener = new ChatStatusListener(this);

    /**
     * Tapping sends a broadcast with the chat action rather than opening a screen. Request code 0
     * with FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds.
     */
    private Notification buildNotification(int unreadNum) {
        Intent chatIntent = new Intent();
        chatIntent.setAction("com.mivaro.msop.YUNTAI_CHAT");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, chatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String message = "云信正在为您服务";
        // Zero or negative counts keep the default service text; a count of 3 puts 3 into the
        // unread-message text.
        if (unreadNum > 0) {
            message = "您有" + unreadNum + "条未读消息";
        }
        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle("消息")
                .setContentText(message)
                .setAutoCancel(false)
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.drawable.icon_info)
                .setLargeIcon(BitmapUtil.fromResource(this, R.drawable.icon_info))
                .setShowWhen(false)
                .setContentIntent(pendingIntent)
                .build();
        // FLAG_NO_CLEAR keeps the notification from being removed by clear-all.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }

    /**
     * Rebuilds only on a change, e.g. 2 then 2 then 5 calls startForeground twice, for 2 and for
     * 5.
     */
    public final void refreshServiceForeground(int unreadNum){
        YunTaiLog.logDebug(TAG, "_fun#refreshServiceForeground : unreadNum = " + unreadNum);
        if (lastUnreadNum != unreadNum){
            startForeground(notificationId, buildNotification(unreadNum));
            lastUnreadNum = unreadNum;
        }
    }

    /**
     * With flag true, an offline notice goes out first, but only if a handler is registered under
     * "0072". Then cache, reconnect scheduling and the connection are torn down, and the state
     * ends at CLOSED.
     */
    private void stopConnection(boolean flag) {
        YunTaiLog.logDebug(TAG, "_fun#stopConnectection");
        if (flag) {
            if (null != (OfflineHandler) packetHandlers.getHandler("0072")) {
                OfflineHandler.sendOffline();
            }
        }
        ChatCache.getInstance().clear();
        stopReconnect2();
        ConnectionManager.getInstance().release();
        ConnectionManager.getInstance().setConnectionState(Status.CLOSED, true);
        YunTaiLog.logDebug(TAG, "_fun#stopConnectection : stopConnectection ");
    }

    /**
     * Drops any queued 24608 so only the newest start or login request is handled after its
     * one-second delay.
     */
    private void cancelPendingStatus() {
        if (handler.hasMessages(24608)) {
            handler.removeMessages(24608);
        }
    }

    /**
     * Acts only when the config reports logged in and holds user info. The first call while
     * needSessionInit is true queues 24583 once. Socket auth then runs only when the connection is
     * neither CONNECTING nor connected, so repeated calls do not start a second session.
     */
    void getLoginUserInfo(boolean isFromLogin) {
        YunTaiLog.logDebug(TAG, "_fun#getLoginUserInfo: isFromLogin = " + isFromLogin);
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(this).getUserInfo();
        YunTaiLog.logDebug(TAG, "_fun#getLoginUserInfo: userInfo = " + userInfo);
        if (!YunTaiChatConfig.getInstance(this).isLogin()) {
            YunTaiLog.logInfo(TAG, "_fun#getLoginUserInfo:un login");
        } else if (userInfo != null) {
            if (needSessionInit) {
                needSessionInit = false;
                handler.sendEmptyMessage(24583);
            }
            // only authenticate when no connection is open or being opened
            if (ConnectionManager.getInstance().getConnectionState() != Status.CONNECTING
                    && !ConnectionManager.getInstance().isConnected()) {
                registerPacketListener();
                YunTaiLog.logDebug(TAG, "_fun#getLoginUserInfo: need connect socket");
                ConnectionManager.getInstance().doSessionAuth();
            }
        }
    }

    /**
     * Skipped when logged out or while connectionConflict is set; otherwise the packet listener is
     * added before the alarm starts retrying.
     */
    void startReconnect() {
        YunTaiLog.logDebug(TAG, "_fun#startReconnect: is login = " + YunTaiChatConfig.getInstance(this).isLogin()
                + ", isConnConflict = " + connectionConflict);
        if (YunTaiChatConfig.getInstance(this).isLogin() && !connectionConflict) {
            registerPacketListener();
            ReconnectAlarm.getInstance().startReconnect();
        }
    }

    /**
     * With no user info nothing is sent; otherwise the request carries the user, session and
     * company ids.
     */
    void doGetCurrentChatInfoList() {
        if (YunTaiChatConfig.getInstance(this).getUserInfo() != null) {
            YunTaiLog.logDebug(TAG, "_fun#doGetCurrentChatInfoList");
            YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(this).getUserInfo();
            new CurrentChatInfoListRequest(appContext).send(userInfo.userID, userInfo.sessionID, userInfo.commpanyID);
        }
    }

    /**
     * Remove-then-send debounces: five calls within one second leave a single 24592, firing one
     * second after the last call.
     */
    void scheduleReconnect() {
        handler.removeMessages(24592);
        handler.sendEmptyMessageDelayed(24592, 1000L);
    }

    public static ChatService getInstance() {
        return instance;
    }

    /**
     * Empty when push is disabled by UserConfig or by PushHelper; otherwise whatever
     * GalveDorManager.getToken returns.
     */
    public static String getPushToken(Context context) {
        String pushToken = "";
        if (UserConfig.pushDisabled) {
            pushToken = "";
        } else if (PushHelper.isDisabled(context)) {
            pushToken = "";
        } else {
            pushToken = GalveDorManager.getToken();
        }
        return pushToken;
    }

    // token is only available on HUAWEI devices
    public static String getHuaweiPushToken(Context context) {
        // Empty unless push is enabled and Build.MANUFACTURER equals HUAWEI ignoring case, e.g.
        // "huawei" matches. An empty or other manufacturer returns the empty string at once.
        // Unlike getPushToken, PushHelper is not consulted.
        String pushToken = "";
        if (UserConfig.pushDisabled) {
            pushToken = "";
        } else {
            String push = Build.MANUFACTURER;
            YunTaiLog.logDebug(TAG, "push device is " + push);
            if (TextUtils.isEmpty(push)) {
                return pushToken;
            } else {
                if (push.equalsIgnoreCase("HUAWEI")) {
                    YunTaiLog.logDebug(TAG, "push device is HUAWEI");
                    pushToken = GalveDorManager.getHuaweiToken(context);
                } else {
                    return pushToken;
                }
            }
        }
        return pushToken;
    }


    /**
     * Adds packetInListener to whatever connection ConnectionManager holds at call time; called
     * from onCreate, getLoginUserInfo and startReconnect.
     */
    final void registerPacketListener() {
        ConnectionManager.getInstance().getConnection().addPacketListener(packetInListener);
    }

    /**
     * Cancels both reconnect paths, the queued 24592 message and the ReconnectAlarm.
     */
    final void stopReconnect2() {
        handler.removeMessages(24592);
        ReconnectAlarm.getInstance().stopReconnect();
    }


    /**
     * Starts a new thread on each call, so the unread-count work stays off the caller's thread.
     */
    final void notifyUnreadMsgNum() {
        YunTaiLog.logDebug(TAG, "_fun#doNotifyUnreadMsgNum");
        new Thread(new UnreadMsgNotifyTask(this, (byte) 0)).start();
    }

    int voiceType;
    /**
     * Created in onCreate, replaced in setVoiceNotice and released in onDestroy; stays null if the
     * constructor in onCreate throws.
     */
    public SoundPool soundPool;

    /**
     * Looks up by packet type code, e.g. "0070" for the push token handler in onStartCommand. Only
     * works after onCreate has built packetHandlers.
     */
    public final PacketHandler getPacketHandler(
            String packettype) {
        return packetHandlers.getHandler(packettype);
    }

    /**
     * Kept in a field as well as registered, so the instance stays reachable directly and not only
     * by type code.
     */
    MainMessageHandler mainMsgHandler;
    private ImEventListener eventListener = new ChatEventListener(this);

    @Override
    public void onCreate() {
        super.onCreate();
        YunTaiLog.logDebug(TAG, "_fun#onCreate:Chat Service onCreate1111");
        // Set first because the startup requests and the sound load below pass instance.
        instance = this;
        EventBus.getInstance().register(this);
        voiceType = NetworkUtil.getNetworkType(appContext);
        ConnectionManager.getInstance().initialize(appContext);
        ChatManager.getInstance().initialize(appContext);
        ReconnectAlarm.getInstance().initialize(appContext);
        // One listener covers all six states; the same object is removed in onDestroy.
        StatusEventDispatcher.getInstance().registerStatusListener(new Status[]{
                Status.CONNECTING, Status.INITIALIZED, Status.ESTABLISHED,
                Status.CLOSED, Status.EXCEPTION, Status.IDLE}, statusListener);
        ImEventDispatcher.getInstance().addListener(eventListener);

        /*
         * register packet handlers
		 */
        packetHandlers = new PacketHandlerManager();
        // Each handler is registered once, and getPacketHandler later finds them by type code.
        packetHandlers.register(new AckPacketHandler(appContext));
        packetHandlers.register(new SessionPacketHandler(appContext));
        packetHandlers.register(new NoticePacketHandler(appContext));
        mainMsgHandler = new MainMessageHandler(appContext);
        packetHandlers.register(mainMsgHandler);
        packetHandlers.register(new PresencePacketHandler(appContext));
        packetHandlers.register(new ChatPacketHandler(appContext));
        packetHandlers.register(new CloseSessionHandler(appContext));
        packetHandlers.register(new PushTokenHandler(appContext));
        packetHandlers.register(new OfflineHandler(appContext));
        packetHandlers.register(new TransferPacketHandler(appContext));
        packetHandlers.register(new InvitePacketHandler(appContext));
        packetHandlers.register(new StatusPacketHandler(appContext));
        packetHandlers.register(new AccessPacketHandler(appContext));
        packetHandlers.register(new QueuePacketHandler(appContext));
        packetHandlers.register(new TipPacketHandler(appContext));
        packetHandlers.register(new ReadReceiptHandler(appContext));
        packetHandlers.register(new QueryPacketHandler(appContext));
        packetHandlers.register(new SyncPacketHandler(appContext));
        packetHandlers.register(new UpdatePacketHandler(appContext));
        packetHandlers.register(new NotifyPacketHandler(appContext));
        packetHandlers.register(new KickPacketHandler(appContext));
        packetHandlers.register(new MessageReadHandler(appContext));
        // Runs only after every handler above is registered.
        PacketModule.init();

		/*
         * register network change broadcastreceiver
		 */
        IntentFilter intentFilter = new IntentFilter();
        // Connectivity changes and the reconnect action share one receiver.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("intent.action.reconnect");
        // An existing receiver is reused rather than replaced.
        if (null == networkBroadCast) {
            networkBroadCast = new NetworkBroadCast();
        }

        appContext.registerReceiver(networkBroadCast, intentFilter);
        // Set through a static method, so the listener is shared at class level rather than tied
        // to this receiver object.
        NetworkBroadCast.setListener(networkBroadCastListener);

        registerPacketListener();
        // All three startup requests get handler, so their results come back on the main thread's
        // queue.
        new StartupConfigRequest(handler).send(instance);
        new StartupSettingRequest(handler).send(instance);
        new StartupInfoRequest(handler).send(instance);
        try {
            soundPool = new SoundPool(10, AudioManager.STREAM_RING, 5);
            // A stored nonzero resource id replaces the bundled default sound; load failures are
            // logged and do not stop onCreate.
            if (YunxinPreferenceUtil.getCheckedVoice(this) != 0) {
                soundPool.load(instance, YunxinPreferenceUtil.getCheckedVoice(this), 1);
            } else {
                soundPool.load(instance, R.raw.yt_chat_msg, 1);
            }
        } catch (Exception e) {
            YunTaiLog.logWarning(TAG, "_fun#voiceNotice: " + e);
        }
        // KeepLiveService starts only on API 21 and up; if its class is missing the error is
        // logged and startup continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                startService(new Intent(this, KeepLiveService.class));
            } catch (NoClassDefFoundError e) {
                YunTaiLog.logWarning(TAG, "_fun#onCreate:NoClassDefFoundError KeepLiveService.class");
            }

        }
        // Runs StartupTask on its own thread so onCreate returns without waiting for it.
        new Thread(new StartupTask(this)).start();

    }

    public final boolean isConnectionConflict() {
        return connectionConflict;
    }

    @Override
    public void onDestroy() {
        YunTaiLog.logDebug(TAG, "_fun#onDestroy:Chat Service onDestroy");
        // Unregistering a receiver that was never registered throws, so it is done only when one
        // was created.
        if (null != appContext) {
            if (null != networkBroadCast) {
                appContext.unregisterReceiver(networkBroadCast);
            }
        }

        if (handler != null) {
            // Passing null removes every queued callback and message, so no 24583, 24592 or 24608
            // runs after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        StatusEventDispatcher.getInstance().unregisterStatusListener(statusListener);
        ImEventDispatcher.getInstance().removeListener(eventListener);
        try {
            EventBus.getInstance().unregister(this);
        } catch (NoSuchMethodError nsme) {
            YunTaiLog.logException(TAG, nsme);
        }

        ChatCache.getInstance().clear();
        // Reset so a recreated service queues the session-init message again.
        needSessionInit = true;
        // true sends the offline notice before the connection is released.
        stopConnection(true);
        if (soundPool != null) {
            try {
                soundPool.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Cleared before super.onDestroy so getInstance returns null from then on.
        instance = null;
        super.onDestroy();
    }

    /**
     * Always restarts the foreground notification with the last count. It then branches on the
     * "from" extra: "umeng" carries a Umeng token, and "HUAWEI" or anything else, a null intent
     * included, leads to the delayed 24608 with arg1 0.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YunTaiLog.logDebug(TAG, "_fun#onStartCommand : startId = " + startId);
        startForeground(notificationId, buildNotification(lastUnreadNum));
        if (intent == null || !"umeng".equalsIgnoreCase(intent.getStringExtra("from"))) {
            if (null != intent && "HUAWEI".equalsIgnoreCase(intent.getStringExtra("from"))) {//表示从华为推送收到token
                final String huaweiuserinfo = intent.getStringExtra("token");
                YunTaiLog.logDebug(TAG, "_fun#onStartCommand : from huawei and token  = " + huaweiuserinfo + ",mHuaweiToken = " + huaweiToken);
                PushTokenHandler pushHandler =
                        (PushTokenHandler) getPacketHandler("0070");
                // The token is sent only if non-empty, different from the stored one and the
                // connection is up, e.g. the same token delivered twice is sent once. While
                // disconnected it is not stored, so a later delivery can still send it.
                if (
                        null != pushHandler && !TextUtils.isEmpty(huaweiuserinfo)
                                && (TextUtils.isEmpty(huaweiToken) || !huaweiuserinfo.equals(huaweiToken))
                                && ConnectionManager.getInstance().isConnected()
                        ) {
                    huaweiToken = huaweiuserinfo;
                    // Both tokens always travel together, the other one as last stored.
                    pushHandler.sendPushToken(umengToken, huaweiToken);
                }
            }
            connectionConflict = false;
            cancelPendingStatus();
            Message msg = new Message();
            msg.what = 24608;
            msg.arg1 = 0;
            handler.sendMessageDelayed(msg, 1000L);
            // START_STICKY has the system restart the service after it is killed, with a null
            // intent, which lands in this branch.
            return START_STICKY;
        } else {
            final String userinfo = intent.getStringExtra("token");
            YunTaiLog.logDebug(TAG, "_fun#onStartCommand : from umeng and token  = " + userinfo + ",mUMtoken = " + umengToken);
            PushTokenHandler pushHandler =
                    (PushTokenHandler) getPacketHandler("0070");
            if (
                    null != pushHandler && !TextUtils.isEmpty(userinfo)
                            && (TextUtils.isEmpty(umengToken) || !userinfo.equals(umengToken))
                            && ConnectionManager.getInstance().isConnected()
                    ) {
                umengToken = userinfo;
                pushHandler.sendPushToken(umengToken, huaweiToken);
            }
            // The Umeng path neither clears connectionConflict nor queues 24608.
            return super.onStartCommand(intent, flags, startId);
        }
    }


    /**
     * Replaces the sound pool with one holding only the chosen resource, then stores it under
     * chat_voice/checked_voice when it differs from the saved id. commit writes synchronously. Any
     * exception, including a null soundPool, is logged and ends the method before saving.
     */
    public final void setVoiceNotice(int index, Context ctx) {
        try {
            Context context = ctx;
            if (ctx == null) {
                context = appContext;
            }
            soundPool.release();
            soundPool = new SoundPool(10, AudioManager.STREAM_RING, 5);
            soundPool.load(instance, index, 1);
            if (YunxinPreferenceUtil.getCheckedVoice(context) != index) {
                if (context != null) {
                    SharedPreferences.Editor editor = context.getSharedPreferences("chat_voice",
                            Context.MODE_PRIVATE).edit();
                    editor.putInt("checked_voice", index);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            YunTaiLog.logWarning(TAG, "_fun#voiceNotice: " + e);
        }
    }

    /**
     * request  sessioninfo
     */

    public final void requestSessionInfo() {
        // A missing contact gives an empty token and a missing user an empty session id, and the
        // request is still sent.
        ContactInfo contact = ChatContactProvider.getContact(appContext);
        String atoken = (contact != null) ? contact.getToken() : "";
        SessionInfoRequest atag = new SessionInfoRequest(new SessionInfoCallback(this));

        atag.send(YunTaiChatConfig.getInstance(this).getUserInfo() == null ? "" : YunTaiChatConfig.getInstance(
                this).getUserInfo().sessionID, atoken);
    }

    public final Context getContext() {
        return appContext;
    }

    /**
     * Exit events are only logged.
     */
    public void onSuningEvent(ExitAppEvent exitAppEvent) {
        YunTaiLog.logDebug(TAG, "_fun#onSuningEvent: exitAppEvent = " + exitAppEvent);
    }

    public void onSuningEvent(LoginEvent loginEvent) {
        YunTaiUserInfo lastUserInfo = null;
        YunTaiLog.logDebug(TAG, "_fun#onSuningEvent: event = " + loginEvent);
        YunTaiLog.logDebug(TAG, "_fun#onSuningEvent: login status = " + YunTaiChatConfig.getInstance(this).isLogin());
        // A LOGIN event counts only if the config already reports logged in; any other case takes
        // the teardown branch.
        if (LoginEvent.LOGIN == loginEvent.getType() && YunTaiChatConfig.getInstance(this).isLogin()) {

            connectionConflict = false;
            cancelPendingStatus();
            Message msg = new Message();
            msg.what = 24608;
            // arg1 1 marks this 24608 as coming from login, against 0 from onStartCommand.
            msg.arg1 = 1;
            handler.sendMessageDelayed(msg, 1000L);
            Context context = appContext;
            if (null != context) {
                SharedPreferences sharedPref = context
                        .getSharedPreferences("last_usr_info", Context.MODE_PRIVATE);

                YunTaiUserInfo userInfo = new YunTaiUserInfo();
                userInfo.logonId = sharedPref.getString("account", "");
                userInfo.userID = sharedPref.getString("user_id", "");
                userInfo.sessionID = sharedPref.getString("session_id", "");
                userInfo.commpanyID = sharedPref.getString("commanyId", "");
                // Kept only when both account and user id are non-empty; in this method it is only
                // logged.
                if (!TextUtils.isEmpty(userInfo.logonId) && !TextUtils.isEmpty(userInfo.userID)) {
                    lastUserInfo = userInfo;
                }
            }

            YunTaiLog.logDebug(TAG, "_fun#getLoginUserInfo: lastUserInfo = " + lastUserInfo);
        } else {
            // Tears down as onDestroy does, including the offline notice, but keeps the service
            // and instance alive, then refreshes the unread count.
            cancelPendingStatus();
            needSessionInit = true;
            stopConnection(true);
            notifyUnreadMsgNum();
        }
    }
}
