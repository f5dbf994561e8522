/*
 * Tracks outgoing messages by id until a reply removes them or they time out, and reports timeouts
 * through each MessageOutListener. trackMessage stores the listener and starts a check on a shared
 * one-thread scheduler. Every 30 seconds checkTimeouts uses the device clock to fail entries older
 * than their own timeout, and the check re-arms itself while entries remain. Unlike
 * GroupSendMessageMonitor, its methods are not synchronized, and clearPending drops listeners
 * without notifying them.
 */
package com.mivaro.yuntai.chat.im;

import android.text.TextUtils;

import com.mivaro.yuntai.chat.im.listener.MessageOutListener;
import com.mivaro.yuntai.chat.network.socket.listener.PacketOutListener;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SendMessageMonitor {
    private static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    private static final SendMessageMonitor instance = new SendMessageMonitor();

    /**
     * Set while a check is scheduled so that trackMessage does not schedule another; it is cleared
     * on the scheduler thread.
     */
    private volatile boolean tracking = false;

    private Map<String, MessageOutListener> pendingListeners = new ConcurrentHashMap<String, MessageOutListener>();

    private SendMessageMonitor() {}

    private boolean hasNoPending() {
        return pendingListeners.size() == 0;
    }

    private void checkTimeouts() {
        // Device time, whereas GroupSendMessageMonitor measures age against server time.
        long currentTimeMillis = System.currentTimeMillis();

        Set<Entry<String, MessageOutListener>> entrySet = pendingListeners.entrySet();
        for (Entry<String, MessageOutListener> entry : entrySet) {

            String msgId = entry.getKey();
            MessageOutListener o = entry.getValue();
            // Checks run 30 seconds apart, so a listener with a 20000 timeout created just after a
            // check fails at the next one, about 10 seconds late, with code 36865.
            if ((currentTimeMillis - o.getCreateTime()) > o.getTimeout()) {
                // Going through removePending means a listener a reply has already removed is not
                // failed.
                PacketOutListener remove = removePending(msgId);
                if (remove != null) {
                    remove.onFailed(msgId, 36865);
                }
            }
        }
    }

    public static SendMessageMonitor getInstance() {
        return instance;
    }

    private void startTracking() {
        if (hasNoPending()) {
            YunTaiLog.logInfo("SendMessageMonitor", "_fun#startTracking:no track msg,stop tracking");
            return;
        }
        if (!tracking) {
            YunTaiLog.logInfo("SendMessageMonitor", "_fun#startTracking:start tracking");
            tracking = true;
            scheduler.schedule(new Runnable() {

                @Override
                public void run() {
                    YunTaiLog.logInfo("SendMessageMonitor", "Tracking message time out start");

                    checkTimeouts();

                    // Cleared before startTracking so that the next check can be scheduled; with
                    // nothing pending the loop ends, and the next trackMessage starts it again.
                    tracking = false;
                    startTracking();
                    YunTaiLog.logInfo("SendMessageMonitor", "Tracking message time out end");

                }
            }, 30 * 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Removes the listener and returns it, or returns null for empty or unknown ids.
     */
    public MessageOutListener removePending(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }

        if (pendingListeners.containsKey(msgId)) {
            return pendingListeners.remove(msgId);

        }
        return null;
    }

    public void clearPending() {
        pendingListeners.clear();
    }

    /**
     * An earlier listener for the same id is replaced without being notified.
     */
    public void trackMessage(String msgid, MessageOutListener l) {
        YunTaiLog.logInfo("SendMessageMonitor", "_fun#track:msgId = " + msgid);
        if (TextUtils.isEmpty(msgid) || l == null) {
            return;
        }

        removePending(msgid);

        pendingListeners.put(msgid, l);

        startTracking();
    }
}
