/*
 * Reacts to a server-initiated disconnect (biz type 0015). It stops the alarm-driven reconnect and
 * schedules a single reconnect event on a handler one second later. The request path does this
 * work and logs a statistics failure that carries the packet's excFlag. The response path only
 * logs.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;
import android.os.Handler;

import com.mivaro.yuntai.chat.im.ReconnectAlarm;
import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.event.ConnectAction;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

/**
 * 服务端主动断开连接0015
 */
public class StopAndReConnectionBusiness extends AbstractBusiness {
    private Handler reconnectHandler;
    private Runnable reconnectTask;
    private int reconnectDelay;

    public StopAndReConnectionBusiness(Context context) {
        super(context);
        // The no-argument Handler binds to the looper of the thread that builds this object, so
        // the reconnect task runs on that thread.
        reconnectHandler = new Handler() {
        };
        reconnectDelay = 0;
        reconnectTask = new Runnable() {
            @Override
            public void run() {
                // Grows by 3000 on each run and returns to 0 once it reaches 30000. It steps 3000,
                // 6000 … 27000, then goes to 0 on the tenth run.
                reconnectDelay += 3000;
                EventNotifier.getInstance().notifyConnectEvent(
                        ConnectAction.ACTION_CONN_RECONNECT, "0015 stop and recon");
                if (reconnectDelay >= 30 * 1000) {
                    reconnectDelay = 0;
                }
            }
        };
    }

    @Override
    protected void onRequest(Packet<Map<String, ?>> packet) {
        YunTaiLog.logInfo("StopAndReConnectionBusiness", "_fun#request: connection error,stop reconnect and reconnect "
                + (packet.getBody() != null ? packet.getBody().get("excFlag") : null));
        ReconnectAlarm.getInstance().stopReconnect();
        // Removing the task before posting it keeps at most one reconnect pending when several
        // 0015 packets arrive within a second.
        reconnectHandler.removeCallbacks(reconnectTask);
        reconnectHandler.postDelayed(reconnectTask, 1000);
        if(packet.getBody()!=null){
            LogStatisticsUtils.logStatisticsFail(context, "云信连接", "",
                    "YX-0015",
                    "Send 0015 failed excFlag:"+packet.getBody().get("excFlag") );
        }
    }

    @Override
    protected void onResponse(Packet<Map<String, ?>> packet) {
        YunTaiLog.logInfo("StopAndReConnectionBusiness", "_fun#response: connection stop and reconnection message");
    }

    @Override
    public String getBizType() {
        return "0015";
    }
}
