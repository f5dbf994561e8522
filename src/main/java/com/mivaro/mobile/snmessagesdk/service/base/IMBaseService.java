/*
 * Base for the app's background services. On creation it registers a receiver, built with this
 * service, for an app message action and the system connectivity change, and unregisters it on
 * destruction. Subclasses supply onConnectionChanged and onMessageReceived. logout sends a
 * device-logout packet through the application's socket client, then clears user state, cookies
 * and statistics login state, stops the login service, closes the socket and opens the welcome
 * screen.
 */
package com.mivaro.mobile.snmessagesdk.service.base;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.mivaro.mobile.snmessagesdk.model.body.LogoutDeviceBody;
import com.mivaro.mobile.snmessagesdk.network.Packet;
import com.mivaro.mobile.snmessagesdk.network.SocketClient;
import com.mivaro.mobile.snmessagesdk.service.IMLoginService;
import com.mivaro.mobile.snmessagesdk.service.NetBroadcastReceiver;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.WelcomeActivity;
import com.mivaro.msop.util.DateUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.LogUtil;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.UUID;

import net.tsz.afinal.http.RequestCookies;

/**
 * Service基类，List中添加全局都要使用的监听器
 */
public abstract class IMBaseService extends Service {

    /**
     * Static, so one handler list is shared by every service instance and lives beyond any single
     * service.
     */
    public static ArrayList<NetBroadcastReceiver.netEventHandler> netEventHandlers = new ArrayList<>();
    /**
     * “网络状态改变” 的action
     */
    static String connectivityAction = "android.net.conn.CONNECTIVITY_CHANGE";

    private BroadcastReceiver netReceiver = new IMServiceReceiver(this);

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service cannot be bound and is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mivaro.msop.message");
        filter.addAction(connectivityAction);
        // Not exported: the message action comes only from this app, the network change from the system.
        ContextCompat.registerReceiver(this, netReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    // 注销设备后清除登录状态并返回欢迎页
    public final void logout() {
        SocketClient client = MyApplication.getInstance().getSocketClient();

        Packet<LogoutDeviceBody> logoutDevice = new Packet<>();
        Packet.Header logoutDeviceHead = new Packet.Header();
        logoutDeviceHead.setId(UUID.randomUUID().toString());
        logoutDeviceHead.setType("1");
        logoutDeviceHead.setBiz("0071");
        logoutDeviceHead.setDate(DateUtil.pmTime());
        logoutDeviceHead.setFrom("");
        logoutDeviceHead.setTo("");
        logoutDeviceHead.setVer("1");
        logoutDevice.setHead(logoutDeviceHead);

        LogoutDeviceBody logoutDeviceBody = new LogoutDeviceBody();
        // With no current user the identity is sent as an empty string rather than failing.
        logoutDeviceBody.setIdentity(MyApplication.currentUser == null ? "" : MyApplication.currentUser.getUserID());
        logoutDeviceBody.setVariant("agents-gcm");
        logoutDevice.setBody(logoutDeviceBody);

        LogUtil.log(IMBaseService.class.getName(), "注销设备body：" + logoutDeviceBody.toString());
        // The packet goes to the client while its connection is still open, because the socket is
        // closed later in this method.
        client.process(logoutDevice);

        MyApplication.currentUser = null;
        Constant.isLogout = true;
        MyApplication.getInstance().clearUserData();
        stopService(new Intent(this, IMLoginService.class));
        RequestCookies.getInstance().clear();
        MyApplication.getInstance().getSocketClient().close();
        StatisticsProcessor.setLogout();
        Intent intent = new Intent(this, WelcomeActivity.class);
        // An activity started from a Service context needs NEW_TASK, because there is no calling
        // activity task to join.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate. The same receiver instance must be passed
        // here.
        unregisterReceiver(netReceiver);
    }

    /**
     * Called when the network connection state changes
     */
    public abstract void onConnectionChanged();


    public abstract void onMessageReceived(String message);

}
