/*
 * Keeps the IM socket connection up as a foreground service, and turns string messages from
 * onMessageReceived and network changes from onConnectionChanged into login-status changes and
 * reconnect attempts. onCreate wires everything once: it attaches a packet listener to the
 * application-wide SocketClient, registers one status listener for four socket states, maps
 * command codes to packet handlers, and schedules a 20-second repeating alarm that starts this
 * service again. State is shared through the static fields here together with MyApplication's
 * login status and ConnectionState.conflicted. Because of this, the static helpers
 * reconnectIfNeeded and closeAndClearCache work without a service instance.
 */
package com.mivaro.mobile.snmessagesdk.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.mivaro.mobile.snmessagesdk.conversation.ConnectionManager;
import com.mivaro.mobile.snmessagesdk.conversation.SessionTracker;
import com.mivaro.mobile.snmessagesdk.conversation.listener.ConversationListener;
import com.mivaro.mobile.snmessagesdk.dao.UserInfoDao;
import com.mivaro.mobile.snmessagesdk.db.DatabaseHelper;
import com.mivaro.mobile.snmessagesdk.packet.PacketDispatcher;
import com.mivaro.mobile.snmessagesdk.packet.handler.ChatMessageHandler;
import com.mivaro.mobile.snmessagesdk.packet.handler.ConnectHandler;
import com.mivaro.mobile.snmessagesdk.packet.handler.ConnectionState;
import com.mivaro.mobile.snmessagesdk.packet.handler.ContactHandler;
import com.mivaro.mobile.snmessagesdk.packet.handler.GroupHandler;
import com.mivaro.mobile.snmessagesdk.packet.handler.HeartbeatHandler;
import com.mivaro.mobile.snmessagesdk.packet.handler.LoginHandler;
import com.mivaro.mobile.snmessagesdk.packet.handler.LogoutHandler;
import com.mivaro.mobile.snmessagesdk.packet.handler.PingHandler;
import com.mivaro.mobile.snmessagesdk.packet.handler.ProfileHandler;
import com.mivaro.mobile.snmessagesdk.packet.handler.ReconnectErrorHandler;
import com.mivaro.mobile.snmessagesdk.packet.handler.ReconnectHandler;
import com.mivaro.mobile.snmessagesdk.packet.handler.ServerNoticeHandler;
import com.mivaro.mobile.snmessagesdk.packet.handler.SyncHandler;
import com.mivaro.mobile.snmessagesdk.model.Ienum.LoginStatus;
import com.mivaro.mobile.snmessagesdk.model.chat.RecentlySession;
import com.mivaro.mobile.snmessagesdk.model.imlogin.LoginUser;
import com.mivaro.mobile.snmessagesdk.network.ClientStatusListener;
import com.mivaro.mobile.snmessagesdk.network.PacketListener;
import com.mivaro.mobile.snmessagesdk.network.SocketClient;
import com.mivaro.mobile.snmessagesdk.network.Status;
import com.mivaro.mobile.snmessagesdk.network.StatusEventDispatcher;
import com.mivaro.mobile.snmessagesdk.service.base.IMBaseService;
import com.mivaro.mobile.snmessagesdk.util.NetworkUtil;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.R;
import com.mivaro.msop.util.PreferenceUtil;
import com.mivaro.msop.util.constants.Constant;

import java.util.List;

/**
 * IM登录服务
 */
public class IMLoginService extends IMBaseService {
    static final String TAG = IMLoginService.class.getName();
    /**
     * 是否正在重连的标志
     */
    public static boolean reconnecting = false;
    /**
     * Set to false by a successful login or reconnect (state 1 in updateConnectionState), and set
     * back to true only when the reconnect retries run out.
     */
    public static boolean reconnectEnabled = true;
    /**
     * Counts reconnect errors starting from 1; it is reset to 1 on login success, reconnect
     * success, login error and when retries are exhausted.
     */
    public static int reconnectCount = 1;
    /**上一次的网络状态*/
    public static int lastNetworkStatus;
    MyApplication app;
    private SocketClient socketClient;
    SessionTracker sessionTracker = null;
    PacketDispatcher packetDispatcher;// clientPacket分发
    /**
     * The three listeners are built with a reference to this service and are only registered in
     * onCreate.
     */
    private PacketListener packetListener = new PacketListenerImpl(this);
    private ClientStatusListener clientStatusListener = new ClientStatusListenerImpl(this);
    private ConversationListener conversationListener = new ConversationListenerImpl(this);
    /**
     * Every cancel below is followed by a new ReconnectTask, so this field is never left holding a
     * task that has already been cancelled.
     */
    ReconnectTask reconnectTask = new ReconnectTask(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification = new Notification(R.drawable.ic_launcher, getText(R.string.app_name), System.currentTimeMillis());
        // 将服务置于启动状态
        Intent notificationIntent = new Intent(this, IMLoginService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, notificationIntent, 0);
        notification.setLatestEventInfo(this, getText(R.string.app_name), getText(R.string.app_name), pendingIntent);
        // Runs in the foreground with notification id 1; tapping the notification starts this same
        // service through the PendingIntent.
        startForeground(1, notification);

        // 初始化
        app = (MyApplication) getApplicationContext();
        socketClient = app.getSocketClient();
        // A listener is attached only when the client reports none, so a re-created service does
        // not add a second listener to the shared client.
        if (socketClient.isPacketListenerIsNull())
            socketClient.addPacketListener(packetListener);

        sessionTracker = new SessionTracker();

        // One listener instance receives CLOSED, EXCEPTION, IDLE and AUTHORIZED events and must
        // tell them apart itself.
        StatusEventDispatcher.getInstance().addListener(Status.CLOSED, clientStatusListener);// 关闭
        StatusEventDispatcher.getInstance().addListener(Status.EXCEPTION, clientStatusListener);// 异常
        StatusEventDispatcher.getInstance().addListener(Status.IDLE, clientStatusListener);// 就绪
        StatusEventDispatcher.getInstance().addListener(Status.AUTHORIZED, clientStatusListener);// 已授权

        packetDispatcher = new PacketDispatcher();

        // Each handler is keyed by a four-digit command code string; heartbeat packets (0030) go
        // to the session tracker instead of the application.
        packetDispatcher.addHandler(new ConnectHandler("0006", app));
        packetDispatcher.addHandler(new PingHandler("0004", app));
        packetDispatcher.addHandler(new HeartbeatHandler("0030", sessionTracker));
        packetDispatcher.addHandler(new LogoutHandler("0005", app));

        packetDispatcher.addHandler(new LoginHandler("0002", app));
        packetDispatcher.addHandler(new ServerNoticeHandler("0001", app));
        packetDispatcher.addHandler(new ChatMessageHandler("0013", app));
        packetDispatcher.addHandler(new ConnectionState("0014", app));
        packetDispatcher.addHandler(new ReconnectHandler("0016", app));
        packetDispatcher.addHandler(new ReconnectErrorHandler("0070", app));
        packetDispatcher.addHandler(new ContactHandler("0007", app));
        packetDispatcher.addHandler(new ProfileHandler("0008", app));
        packetDispatcher.addHandler(new GroupHandler("0009", app));
        packetDispatcher.addHandler(new SyncHandler("0010", app));

        // 开启定时器任务
        // 1.先清掉已有的定时器
        cancelAlarm();
        // This PendingIntent matches the one cancelAlarm looks up (same component, request code
        // 0), so cancelling it removes any earlier alarm before the repeating one is set. Each
        // firing calls startService on this class, which reaches onStart rather than onCreate
        // while the service is still running.
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent intentService = new Intent(app, IMLoginService.class);
        PendingIntent pendingService = PendingIntent.getService(app, 0, intentService, 0);
        alarmManager.cancel(pendingService);
        // 2.加入定时器
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, 20 * 1000, 20 * 1000, pendingService);

        //记录当前网络状态
        lastNetworkStatus = NetworkUtil.getNetworkType(this);
        // The listener is keyed by this class name in ConnectionManager.
        ConnectionManager.getInstance().addListener(IMLoginService.class.getName(), conversationListener);
        
        
        //重启服务 如果连接已关闭或者已异常，先执行一次销毁。。。要是连接没有关闭执行销毁会断开连接
        if (!MyApplication.getInstance().getSocketClient().isConnected()) {
			// Runs only when the socket is down, because closeAndClearCache would otherwise close
			// a live connection.
			closeAndClearCache();
		}
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes only an open socket; the status listeners and the alarm are not removed here.
        if (socketClient.isConnected())
            socketClient.close();
    }

    /**
     * 取消定时任务
     */
    private void cancelAlarm() {
        //定时任务
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent intentService = new Intent(app, IMLoginService.class);
        // With FLAG_NO_CREATE the lookup returns null when no matching PendingIntent exists, so on
        // a first start nothing is cancelled.
        PendingIntent pendingService = PendingIntent.getService(app, 0, intentService, PendingIntent.FLAG_NO_CREATE);
        if (pendingService != null) {
            alarmManager.cancel(pendingService);
        }
    }

    /**
     * State 1 clears the reconnecting, connecting and conflict flags after a successful login or
     * reconnect. State 4 marks the user offline in preferences and closes the socket. Any other
     * value does nothing.
     */
    private void updateConnectionState(int state) {
        if (state == 1) {
            try {
                reconnecting = false;// 重置重连标记
                Constant.connecting = false;// 登陆成功
                ConnectionState.conflicted = false;
                reconnectEnabled = false;
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (state == 4) {
            PreferenceUtil.putBoolean(this, Constant.PREFS_NAME, Constant.KEY_OFFLINE, true);
            // The socket stays open while Constant.connecting is true; only state 1 resets that
            // flag to false.
            if (!Constant.connecting) {
                if (MyApplication.getInstance().getSocketClient().isConnected())
                    MyApplication.getInstance().getSocketClient().close();
            }
        }
    }

    /**
     * 保存登录用户信息，已有该用户时更新
     */
    static void saveLoginUser(LoginUser user) {
        // The in-memory user is replaced first, then the row is inserted or updated, keyed by
        // userID.
        MyApplication.loginUser = user;
        if (new UserInfoDao().findByUserId(user.getUserID()) == null) {
            ContentValues values = new ContentValues();
            values.put("loginID", user.getLoginID());
            values.put("userID", user.getUserID());
            values.put("sessionID", user.getSessionID());
            values.put("name", user.getName());
            values.put("nickName", user.getNickName());
            values.put("commpanyID", user.getCommpanyID());
            values.put("userPhoto", user.getUserPhoto());
            // init() is called before each getInstance() so the helper exists even when this
            // static method runs first.
            DatabaseHelper.init();
            DatabaseHelper.getInstance().insert("userinfo", values);
        } else {
            // The update leaves out userID because it is the match key in the WHERE clause.
            ContentValues values = new ContentValues();
            values.put("loginID", user.getLoginID());
            values.put("sessionID", user.getSessionID());
            values.put("name", user.getName());
            values.put("nickName", user.getNickName());
            values.put("commpanyID", user.getCommpanyID());
            values.put("userPhoto", user.getUserPhoto());
            DatabaseHelper.init();
            DatabaseHelper.getInstance().update("userinfo", values, "userID=?", new String[]{user.getUserID()});
        }
    }

    /**
     * Acts only when the network is available, the socket is down and the login status is not
     * LOGIN. It then sets RECONNECTION, broadcasts the secondary-reconnect message with an empty
     * details extra, and clears cached session data.
     */
    public static void reconnectIfNeeded() {
        if (NetworkUtil.isNetworkAvailable(MyApplication.getInstance().getContext())) {// 联网
            if (!MyApplication.getInstance().getSocketClient().isConnected()) {// 没有连接
                if (MyApplication.getLoginStatus() != LoginStatus.LOGIN) {
                    MyApplication.setLoginStatus(LoginStatus.RECONNECTION);
                    Intent intent = new Intent();
                    intent.setAction("com.mivaro.msop.message");
                    intent.putExtra("message", "com.mivaro.mobile.snmessagesdk.conversation_secondary_reconnect");
                    intent.putExtra("message_details", "");
                    MyApplication.getInstance().getContext().sendBroadcast(intent);

                    // 将会话列表和CACHE缓存里的临时会话数据清除
                    IMLoginService.closeAndClearCache();
                }
            }
        }
    }

    /**
     * 关闭连接并销毁缓存数据
     */
    public static void closeAndClearCache() {
        if (MyApplication.getInstance().getSocketClient().isConnected()) {
            MyApplication.getInstance().getSocketClient().close();
        }

        try {
            DatabaseHelper.init();
            // Only headUrl is selected; each non-empty URL is evicted from the image loader's
            // cache.
            List<RecentlySession> lists = DatabaseHelper.getInstance().queryList(new RecentlySessionMapper(), "select headUrl from recently_session", new String[0]);
            String headUrl = null;
            for (RecentlySession recentlysession : lists) {
                headUrl = recentlysession.getHeadUrl();
                if (!TextUtils.isEmpty(headUrl)) {
                    MyApplication.getInstance().getImageLoader(MyApplication.getInstance().getContext()).clearCache(headUrl);
                }

            }
        } catch (Exception e) {
            // Query or cache errors are printed and ignored, so ConnectionManager.reset below
            // still runs.
            e.printStackTrace();
        }
        ConnectionManager.getInstance().reset();
    }

    @Override
    public final void onMessageReceived(String message) {
        // Each branch matches one message action; unknown messages fall through with no effect.
        if ("com.mivaro.mobile.snmessagesdk.conflict_close".equals(message)) {
            // A conflict close only takes effect when ConnectionState.conflicted has already been
            // set, and it ends in CONFLICT status with no reconnect.
            if (ConnectionState.conflicted) {
                updateConnectionState(4);
                //被挤下线通知接收
                MyApplication.setLoginStatus(LoginStatus.CONFLICT);
            }
        } else if ("com.mivaro.mobile.snmessagesdk.receive_close".equals(message)) {
            // receive_close, receive_exception and heart_close share this rule: only a SUCCESS
            // session that was not pushed off by a conflict becomes EXCEPTION and triggers
            // reconnectIfNeeded, unless a reconnect is already under way.
            if (MyApplication.getLoginStatus() == LoginStatus.SUCCESS && !ConnectionState.conflicted) {
                updateConnectionState(4);
                // 如果用户没有手动退出，提示用户连接已断开，并自动重连
                MyApplication.setLoginStatus(LoginStatus.EXCEPTION);
                if (!reconnecting) {
                    reconnectIfNeeded();
                }
            }
        } else if ("com.mivaro.mobile.snmessagesdk.receive_exception".equals(message)) {
            if (MyApplication.getLoginStatus() == LoginStatus.SUCCESS && !ConnectionState.conflicted) {
                updateConnectionState(4);
                // 如果用户没有手动退出，提示用户连接已断开，并自动重连
                MyApplication.setLoginStatus(LoginStatus.EXCEPTION);
                if (!reconnecting) {
                    reconnectIfNeeded();
                }
            }
        } else if ("com.mivaro.mobile.snmessagesdk.network_error".equals(message)) {// 网络中断
            // Losing the network drops any pending retry and replaces the task before marking the
            // connection offline.
            reconnectTask.cancel();
            reconnectTask = new ReconnectTask(IMLoginService.this);
            updateConnectionState(4);
            MyApplication.setLoginStatus(LoginStatus.EXCEPTION);
        } else if ("com.mivaro.mobile.snmessagesdk.recovery_network".equals(message)) {//恢复网络
        } else if ("com.mivaro.mobile.snmessagesdk.conversation_secondary_reconnect".equals(message)) {
            updateConnectionState(4);
        } else if ("com.mivaro.mobile.snmessagesdk.heart_close".equals(message)) {
            if (MyApplication.getLoginStatus() == LoginStatus.SUCCESS && !ConnectionState.conflicted) {
                updateConnectionState(4);
                // 如果用户没有手动退出，提示用户连接已断开，并自动重连
                MyApplication.setLoginStatus(LoginStatus.EXCEPTION);
                if (!reconnecting) {
                    reconnectIfNeeded();
                }
            }
        } else if ("com.mivaro.mobile.snmessagesdk.conversation_reconnect_error".equals(message)) {
            // Trace with reconnectCount starting at 1: the first error starts the task and sets it
            // to 2, the second starts it again and sets it to 3, and the third sees 3 > 2, so it
            // gives up. Giving up resets the count to 1, re-enables reconnect and sets ERROR.
            updateConnectionState(4);
            // 如果连接失败，开启一个计时器进行连接尝试，共进行3次尝试
            if (reconnectCount > 2) {
                reconnectTask.cancel();
                reconnectTask = new ReconnectTask(this);
                reconnectCount = 1;
                reconnectEnabled = true;
                MyApplication.setLoginStatus(LoginStatus.ERROR);
            } else {
                reconnectTask.start();
                reconnectCount += 1;
            }
        } else if ("com.mivaro.mobile.snmessagesdk.conversation_reconnect_success".equals(message)) {
            // After a reconnect or login success, the retry count starts again from 1.
            updateConnectionState(1);
            reconnectCount = 1;
        } else if ("com.mivaro.mobile.snmessagesdk.conversation_login_success".equals(message)) {
            updateConnectionState(1);
            reconnectCount = 1;
        } else if ("com.mivaro.mobile.snmessagesdk.conversation_login_error".equals(message)) {
            // A login error resets the counter and drops any pending retry, without changing the
            // connection state.
            reconnectCount = 1;
            reconnectTask.cancel();
            reconnectTask = new ReconnectTask(this);
        } else if("com.mivaro.mobile.snmessagesdk.logOut".equals(message)){
            PreferenceUtil.putBoolean(this, Constant.PREFS_NAME, Constant.KEY_OFFLINE, true);
            // Cancelling the alarm stops the 20-second restarts of this service after logout.
            cancelAlarm();
            boolean isClosed=MyApplication.loginUser == null;
            // When no user is held in memory, LogoutTask receives an empty userID.
            String userID=isClosed?"":MyApplication.loginUser.getUserID();
            new LogoutTask(this).execute(userID);
        }
    }

    /**
     * 监听网络广播状态
     */
    @Override
    public final void onConnectionChanged() {
        // Every connectivity change broadcasts either recovery_network or network_error, using the
        // same action and extras as the other messages.
        if (NetworkUtil.isNetworkAvailable(this)) {
            Intent messageIntent = new Intent();
            messageIntent.setAction("com.mivaro.msop.message");
            messageIntent.putExtra("message", "com.mivaro.mobile.snmessagesdk.recovery_network");
            messageIntent.putExtra("message_details", "");
            MyApplication.getInstance().getContext().sendBroadcast(messageIntent);
            //有网络
            if (NetworkUtil.getNetworkType(this) != lastNetworkStatus) {
                //更新网络状态
                lastNetworkStatus = NetworkUtil.getNetworkType(this);
                // A reconnect runs 2000 ms later, on a Handler tied to the calling thread's
                // looper. It is scheduled only if there is no conflict, no reconnect is in
                // progress, and the status is EXCEPTION or ERROR.
                if (!ConnectionState.conflicted  && !reconnecting && (MyApplication.getLoginStatus() == LoginStatus.EXCEPTION || MyApplication.getLoginStatus() == LoginStatus.ERROR)&& MyApplication.getLoginStatus() != LoginStatus.LOGOUT) {
                    new Handler().postDelayed(new ReconnectRunnable(IMLoginService.this), 2000);
                }
            }
        } else {//网络中断
            // The type seen while offline is stored, so the next available network is compared
            // against it and not against the network that was lost.
            lastNetworkStatus = NetworkUtil.getNetworkType(this);
            Intent messageIntent = new Intent();
            messageIntent.setAction("com.mivaro.msop.message");
            messageIntent.putExtra("message", "com.mivaro.mobile.snmessagesdk.network_error");
            messageIntent.putExtra("message_details", "");
            MyApplication.getInstance().getContext().sendBroadcast(messageIntent);
        }
    }
}
