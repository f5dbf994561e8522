/*
 * Wires a chat service into shared singletons. onCreate registers the message businesses,
 * initializes the connection and chat managers and attaches three listeners; onDestroy detaches
 * them and closes the connection. After that, control runs by events: a start command with a
 * logged-in user asks the connection manager to reconnect, an ESTABLISHED status sends the
 * establish call for the current user, and a successful connect event marks auth, resends unsent
 * messages and posts the user's status. The static instance points at the most recently created
 * service until that service is destroyed.
 */
package com.mivaro.yuntai.chat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.mivaro.event.EventBus;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.im.biz.IBusiness;
import com.mivaro.yuntai.chat.im.biz.MsgBizProvider;
import com.mivaro.yuntai.chat.im.biz.impl.BatchReturnVersionBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.CancelRequestTransferBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.ChannelMsgBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.ConnectionBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.ConnectionConflictBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.ConversationBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.ConversationCloseBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.DocumentaryMessageBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.HeartBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.MakePCOfflineBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.MessageNoticeBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.NewMessageBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.PullMessageBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.ReadedMsgVersionBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.ReceiveInputingBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.ReceiveTransferBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.ReconnectBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.RefuseTransferBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.RegisterDeviceBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.RequestTransferBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.SendMessageBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.StopAndReConnectionBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.TrackOrderMessageBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.UnRegisterDeviceBusiness;
import com.mivaro.yuntai.chat.im.biz.impl.UpdateUserStateBusiness;
import com.mivaro.yuntai.chat.im.event.ConnectAction;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.listener.ConnectEventListener;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.request.NewSocketDowngradeTask;
import com.mivaro.yuntai.chat.network.socket.StatusEventDispatcher;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.network.socket.core.Status;
import com.mivaro.yuntai.chat.network.socket.listener.PacketInListener;
import com.mivaro.yuntai.chat.network.socket.listener.StatusListener;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.YunxinPreferenceUtil;
import com.mivaro.yuntai.service.eventbus.event.StatusEvent;

import java.util.Map;

/**
 * Base of the chat services (the IM ChatService and the group chat ChatService): the running
 * instance, the logged-in user, the server's feature switches (fetched once the service is up), the
 * IM connection (session auth when started for a logged-in user,
 * the 0006 packet once the socket is up, each incoming packet handed to the business of its biz
 * type), the unread count shown in the foreground notice and the notice sound.
 */
public abstract class YunTaiBaseService extends Service {
    private static final String TAG = "YunTaiBaseService";
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this service, so an
     * older service's teardown can't wipe a newer one. getInstance returns null before creation
     * and after destruction.
     */
    private static YunTaiBaseService instance;

    protected Context appContext;
    /**
     * Owned by this service. It is filled by registerBusinesses during onCreate, before the packet
     * listener is attached.
     */
    protected MsgBizProvider bizProvider = new MsgBizProvider();
    /**
     * Last count passed to refreshForeground(int), which refreshForeground() then reads.
     */
    private int unreadCount;

    /** 收到的包交给其业务类型的处理者 */
    private final PacketInListener packetInListener = new PacketInListener() {
        @Override
        public void onPacket(Packet<Map<String, ?>> packet) {
            // A packet with no head or no biz is dropped with a debug log, and so is one whose biz
            // has no registered business.
            String biz = packet.getHead() == null ? null : packet.getHead().getBiz();
            IBusiness business = biz == null ? null : bizProvider.getBusiness(biz);
            if (business == null) {
                YunTaiLog.logDebug(TAG, "_fun#onPacket:no business for biz = " + biz);
                return;
            }
            business.doBusiness(packet);
        }
    };

    /** 长连接建立后发0006包 */
    private final StatusListener statusListener = new StatusListener() {
        @Override
        public void onChanged(Status status) {
            // The user is read again on each status change. With no logged-in user, the
            // ESTABLISHED status is ignored and no establish call is sent.
            YunTaiUserInfo userInfo = getUserInfo();
            if (status == Status.ESTABLISHED && userInfo != null) {
                ConnectionManager.getInstance().doEstablishConnection(userInfo);
            }
        }
    };

    /** 0006 应答成功: 记下鉴权成功的地址, 补发未发出的消息, 通知用户状态, 通知群聊服务已就绪 */
    private final ConnectEventListener connectEventListener = new ConnectEventListener() {
        @Override
        public void onEvent(ConnectAction action, String detailInfo) {
            // Every action other than connect success is ignored.
            if (action == ConnectAction.ACTION_CONN_SUCCESS) {
                ConnectionManager.getInstance().setAuthSuccess(true);
                ChatManager.getInstance().resendUnsendMsgs();
                YunTaiUserInfo userInfo = getUserInfo();
                // Without a current user no status event is posted, but the group start event
                // below is still sent.
                if (userInfo != null) {
                    EventBus.getDefault().post(new StatusEvent(userInfo.userStatus));
                }
                // The group start event carries an empty detail string.
                EventNotifier.getInstance().notifyEvent(new MessageEvent(MsgAction.ACTION_GROUP_START, ""));
            }
        }
    };

    public static YunTaiBaseService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // appContext must be set before registerBusinesses, because every business is constructed
        // with it and would otherwise receive null.
        appContext = getApplicationContext();
        // Businesses are registered before the packet listener is attached; otherwise early
        // packets would find no business and be dropped.
        registerBusinesses();
        ConnectionManager.getInstance().initialize(appContext);
        ChatManager.getInstance().initialize(appContext);
        ConnectionManager.getInstance().getConnection().addPacketListener(packetInListener);
        // The status listener is registered for ESTABLISHED only, and onDestroy unregisters it
        // again.
        StatusEventDispatcher.getInstance().registerStatusListener(Status.ESTABLISHED, statusListener);
        EventNotifier.getInstance().registerConnectEventListener(connectEventListener);
        // The switch fetch runs once for each service creation, not on each start command.
        new NewSocketDowngradeTask(appContext).fetchSwitches();
    }

    /** 已登录且未连接时发起会话鉴权, 成功后连接 */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only a logged-in user triggers a reconnect. START_STICKY asks the system to recreate the
        // service if it is killed while started.
        if (YunTaiChatConfig.getInstance(appContext).isLogin()) {
            ConnectionManager.getInstance().tryReconnect();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // All three listeners come off before the connection is released and marked CLOSED, so the
        // teardown no longer reaches this service's handlers.
        StatusEventDispatcher.getInstance().unregisterStatusListener(statusListener);
        EventNotifier.getInstance().unregisterConnectEventListener(connectEventListener);
        ConnectionManager.getInstance().getConnection().removePacketListener(packetInListener);
        // the connection ends with the service, as the IM ChatService's stopConnection ends it
        ConnectionManager.getInstance().release();
        ConnectionManager.getInstance().setConnectionState(Status.CLOSED, true);
        // A newer service may already have replaced the instance; only this service's own
        // reference is cleared.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    public Context getAppContext() {
        return appContext;
    }

    /** 当前登录的客服 */
    public YunTaiUserInfo getUserInfo() {
        // Read from the config on every call, so it is null when nobody is logged in; the
        // listeners here check for that.
        return YunTaiChatConfig.getInstance(appContext).getUserInfo();
    }

    /** 注册消息业务 */
    protected void registerBusinesses() {
        // Each business is built with appContext, which onCreate sets beforehand. Subclasses can
        // override this protected method to change the set.
        bizProvider.register(new BatchReturnVersionBusiness(appContext));
        bizProvider.register(new CancelRequestTransferBusiness(appContext));
        bizProvider.register(new ChannelMsgBusiness(appContext));
        bizProvider.register(new ConnectionBusiness(appContext));
        bizProvider.register(new ConnectionConflictBusiness(appContext));
        bizProvider.register(new ConversationBusiness(appContext));
        bizProvider.register(new ConversationCloseBusiness(appContext));
        bizProvider.register(new DocumentaryMessageBusiness(appContext));
        bizProvider.register(new HeartBusiness(appContext));
        bizProvider.register(new MakePCOfflineBusiness(appContext));
        bizProvider.register(new MessageNoticeBusiness(appContext));
        bizProvider.register(new NewMessageBusiness(appContext));
        bizProvider.register(new PullMessageBusiness(appContext));
        bizProvider.register(new ReadedMsgVersionBusiness(appContext));
        bizProvider.register(new ReceiveInputingBusiness(appContext));
        bizProvider.register(new ReceiveTransferBusiness(appContext));
        bizProvider.register(new ReconnectBusiness(appContext));
        bizProvider.register(new RefuseTransferBusiness(appContext));
        bizProvider.register(new RegisterDeviceBusiness(appContext));
        bizProvider.register(new RequestTransferBusiness(appContext));
        bizProvider.register(new SendMessageBusiness(appContext));
        bizProvider.register(new StopAndReConnectionBusiness(appContext));
        bizProvider.register(new TrackOrderMessageBusiness(appContext));
        bizProvider.register(new UnRegisterDeviceBusiness(appContext));
        bizProvider.register(new UpdateUserStateBusiness(appContext));
    }

    /** 连接被其他端挤掉 */
    public boolean isConnectionConflict() {
        // The base service always reports no conflict; subclasses can override it.
        return false;
    }

    /** 服务就绪, 群聊服务在此拉取会话 */
    public void onServiceReady(Context context) {
    }

    /** 群消息发送超时 */
    protected void resendGroupMsg(MsgEntity entity) {
    }

    public void updateUnreadCount(int count) {
        // Same as refreshForeground(count): the count is stored, then the foreground refresh runs.
        refreshForeground(count);
    }

    public void refreshForeground(int count) {
        unreadCount = count;
        refreshForeground();
    }

    /** 刷新前台通知的未读数 */
    public void refreshForeground() {
        // The base version only logs the stored count.
        YunTaiLog.logDebug(TAG, "_fun#refreshForeground:unreadCount = " + unreadCount);
    }

    /** 新消息时点亮屏幕 */
    public void notifyScreenOn() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acts only while the screen is not interactive. The lock times out after 3000 ms, so it
        // needs no manual release.
        if (pm != null && !pm.isInteractive()) {
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
            wakeLock.acquire(3000);
        }
    }

    /** 新消息提示音: index is a raw resource id; a null context means the service's own. */
    public void setVoiceNotice(int index, Context context) {
        // The choice is stored through YunxinPreferenceUtil under the given or fallback context.
        YunxinPreferenceUtil.setCheckedVoice(context == null ? appContext : context, index);
    }
}
