/*
 * Sends a fixed text message over a WebSocket at a fixed rate on a java.util.Timer thread,
 * starting immediately. start does nothing while the timer is running. stop cancels the timer, and
 * a later start builds a new one.
 */
package com.mivaro.snlive.chat.ws;

import android.text.TextUtils;

import com.neovisionaries.ws.client.WebSocket;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * 类描述：心跳定时器
 * <p>
 */
public class HeartbeatTimer {
    private WebSocket socket;
    private Timer timer;
    private int intervalSeconds;
    private boolean started;
    private String message;

    public HeartbeatTimer(WebSocket socket, int intervalSeconds, String message) {
        this.socket = socket;
        this.intervalSeconds = intervalSeconds;
        this.message = message;
    }

    public void start() {
        if (started) {
            return;
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // With a null or empty message the timer keeps running but sends nothing.
                if (TextUtils.isEmpty(message)) return;
                socket.sendText(message);
            }
        };
        timer = new Timer();
        // Converts seconds to milliseconds, e.g. 30 becomes 30000; a value of 0 or below falls
        // back to 10 seconds.
        int delay = intervalSeconds > 0 ? intervalSeconds * 1000 : 10*1000;
        timer.scheduleAtFixedRate(timerTask, 0, delay);
        started = true;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        started = false;
    }
}
