/*
 * Tracks outgoing group messages until each is answered or times out, and reports failures through
 * each message's MessageOutListener. trackMessage stores a listener under the packet header id and
 * starts one delayed check on a shared one-thread scheduler. Every 5 seconds checkTimeouts fails
 * the entries that are older than their own timeout, and the check then re-arms itself while
 * entries remain. cancelPending moves all pending listeners into a cancelled map, and those are
 * failed the next time startTracking finds nothing pending. Callers take a listener out with
 * removePending when a reply arrives, so it is not failed later.
 */
package com.mivaro.yuntai.chat.im;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.im.listener.MessageOutListener;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.network.socket.listener.PacketOutListener;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GroupSendMessageMonitor {
    /**
     * One static single-thread scheduler runs the delayed timeout checks for every use of this
     * class.
     */
    private static ScheduledExecutorService trackingExecutor = Executors.newScheduledThreadPool(1);

    private static final GroupSendMessageMonitor instance = new GroupSendMessageMonitor();

    /**
     * True while a check is scheduled, which stops trackMessage from scheduling a second one; it
     * is volatile because the scheduler thread clears it.
     */
    private volatile boolean tracking = false;

    /**
     * Listeners keyed by message id that are still waiting for a reply or a timeout.
     */
    private Map<String, MessageOutListener> pendingListeners = new ConcurrentHashMap<String, MessageOutListener>();
    /**
     * Listeners moved here by cancelPending, which failCancelledMessages later fails and empties.
     */
    private Map<String, MessageOutListener> cancelledListeners = new ConcurrentHashMap<String, MessageOutListener>();

    private GroupSendMessageMonitor() {}

    private synchronized boolean hasNoPending() {
        return pendingListeners.size() == 0;
    }

    /**
     * Fails every cancelled listener with code 36865, the same code used for timeouts; removing
     * entries while iterating is allowed because ConcurrentHashMap iterators do not throw on
     * concurrent change.
     */
    private synchronized void failCancelledMessages() {
        Set<Entry<String, MessageOutListener>> entrySet = cancelledListeners.entrySet();
        for (Entry<String, MessageOutListener> entry : entrySet) {
            String cancelMsgId = entry.getKey();
            if (TextUtils.isEmpty(cancelMsgId)) {
                continue;
            }

            YunTaiLog.logError("GroupSendMessageMonitor", "stop cancelMsgId = " + cancelMsgId);

            PacketOutListener outListener = cancelledListeners.remove(cancelMsgId);
            if (outListener != null) {
                outListener.onFailed(cancelMsgId, 36865);
            }
        }
        cancelledListeners.clear();
    }

    private synchronized void checkTimeouts() {
        // Age is taken from the server clock, so the subtraction below only makes sense if
        // getCreateTime uses the same clock.
        long currentTimeMillis = DataUtils.getServerTime();

        Set<Entry<String, MessageOutListener>> entrySet = pendingListeners.entrySet();
        for (Entry<String, MessageOutListener> entry : entrySet) {

            String cancelMsgId = entry.getKey();
            if (TextUtils.isEmpty(cancelMsgId)) {
                continue;
            }

            MessageOutListener messageListener = entry.getValue();
            // Example: a message created at 10000 with a 15000 timeout fails at server time 26000
            // (age 16000 > 15000), but at exactly 25000 it waits for the next 5-second check.
            if ((currentTimeMillis - messageListener.getCreateTime()) > messageListener.getTimeout()) {

                YunTaiLog.logError("GroupSendMessageMonitor", "cancelMsgId = " + cancelMsgId);

                // Removing through removePending means a listener a reply has already taken is not
                // failed as well.
                PacketOutListener outListener = removePending(cancelMsgId);
                if (outListener != null) {
                    outListener.onFailed(cancelMsgId, 36865);
                }
            }

        }
    }

    public static GroupSendMessageMonitor getInstance() {
        return instance;
    }

    private synchronized void startTracking() {
        if (hasNoPending()) {
            YunTaiLog.logInfo("GroupSendMessageMonitor", "_fun#startTracking:no track msg,stop tracking");
            // 通知关闭取消发送的消息
            failCancelledMessages();
            return;
        }
        if (!tracking) {
            YunTaiLog.logInfo("GroupSendMessageMonitor", "_fun#startTracking:start tracking");
            tracking = true;
            // The runnable clears tracking before calling startTracking again, because the flag
            // would otherwise block the next schedule and stop the loop.
            trackingExecutor.schedule(new Runnable() {

                @Override
                public void run() {
                    YunTaiLog.logInfo("GroupSendMessageMonitor", "Tracking message time out start");

                    checkTimeouts();

                    tracking = false;
                    startTracking();
                    YunTaiLog.logInfo("GroupSendMessageMonitor", "Tracking message time out end");

                }
            }, 5 * 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Removes the listener and returns it, or returns null for an empty id or an id that is not
     * tracked.
     */
    public synchronized MessageOutListener removePending(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }

        if (pendingListeners.containsKey(msgId)) {
            return pendingListeners.remove(msgId);

        }
        return null;
    }

    /**
     * Moved listeners are not failed here, only when startTracking next finds the pending map
     * empty.
     */
    public synchronized void cancelPending() {
        cancelledListeners.putAll(pendingListeners);
        pendingListeners.clear();
    }

    /**
     * An empty id or a null listener is ignored, and an earlier listener for the same id is
     * replaced without being notified.
     */
    public synchronized void trackMessage(Packet<?> packet, MessageOutListener outListener, Context context) {

        Header header = packet.getHead();
        String id = header.getId();

        if (TextUtils.isEmpty(id) || outListener == null) {
            return;
        }

        header.getBiz();

        removePending(id);

        pendingListeners.put(id, outListener);

        startTracking();
    }
}
