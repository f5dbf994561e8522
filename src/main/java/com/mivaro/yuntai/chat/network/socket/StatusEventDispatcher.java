/*
 * Routes connection-state changes to listeners through one shared instance, keyed by the exact
 * state. Listeners live in a concurrent map from state to a copy-on-write list. Registering adds a
 * listener to each given state's list without duplicates. dispatch calls every listener in that
 * state's list on the caller's thread. Unregistering removes the listener from the lists of all
 * states.
 */
package com.mivaro.yuntai.chat.network.socket;

import com.mivaro.yuntai.chat.network.socket.core.Status;
import com.mivaro.yuntai.chat.network.socket.listener.StatusListener;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatusEventDispatcher {

    private static final String TAG = "StatusEventDispatcher";

    private static final StatusEventDispatcher INSTANCE = new StatusEventDispatcher();
    /**
     * A state with no registered listener has no entry, so dispatch for it returns at once; a
     * state whose listeners were all unregistered keeps an empty list.
     */
    private Map<Status, List<StatusListener>> statuListeners = null;

    public static synchronized StatusEventDispatcher getInstance() {
        return INSTANCE;
    }

    private StatusEventDispatcher() {
        statuListeners = new ConcurrentHashMap<Status, List<StatusListener>>();
    }

    /**
     * Matches by identity, then removes. Removing while iterating is possible because
     * registerStatusListener always creates CopyOnWriteArrayList lists, whose iterator walks a
     * snapshot and does not throw on concurrent change.
     */
    private void removeStatusListener(List<StatusListener> statusLs, StatusListener listener) {
        if (statusLs == null || listener == null) {
            YunTaiLog.logDebug(TAG, "_fun#removeStatusListener:remove invalid");
        }

        Iterator<StatusListener> iterator = statusLs.iterator();
        while (iterator.hasNext()) {
            if (listener == iterator.next()) {
                statusLs.remove(listener);
            }
        }
    }

    public void dispatch(Status status) {
        if (status == null) {
            return;
        }
        List<StatusListener> statusLs = statuListeners.get(status);
        if (statusLs == null) {
            return;
        }
        // The copy-on-write iterator sees a snapshot, so a listener that registers or unregisters
        // from inside onChanged does not disturb this loop.
        for (StatusListener statusListener : statusLs) {
            statusListener.onChanged(status);
        }
    }

    public void registerStatusListener(Status[] statusArr, StatusListener statusListener) {
        if (statusArr == null || statusArr.length == 0 || statusListener == null) {
            YunTaiLog.logDebug(TAG, "_fun#registerStatusListener:register invalid params");
            return;
        }

        // A null entry in the array is handled by the single-status overload, which logs it and
        // moves on.
        for (Status status : statusArr) {
            registerStatusListener(status, statusListener);
        }
    }

    public void unregisterStatusListener(StatusListener statusListener) {
        if (statusListener == null) {
            YunTaiLog.logDebug(TAG, "_fun#unregisterStatusListener:unregister invalid listener");
            return;
        }
        Collection<List<StatusListener>> values = statuListeners.values();
        if (values == null) {
            return;
        }
        Iterator<List<StatusListener>>  iterator = values.iterator();
        while (iterator.hasNext()) {
            removeStatusListener(iterator.next(), statusListener);
        }
    }

    public void registerStatusListener(Status status, StatusListener statusListener) {
        if (status == null || statusListener == null) {
            YunTaiLog.logDebug(TAG, "_fun#registerStatusListener:register invalid params");
            return;
        }
        List<StatusListener> statusLs = null;
        // Locking the map makes the check-then-create step atomic, so two threads registering the
        // first listener for a state cannot each put a separate list and lose one.
        synchronized (statuListeners) {
            if (statuListeners.containsKey(status)) {
                statusLs = statuListeners.get(status);
                if (!statusLs.contains(statusListener)) {
                    statusLs.add(statusListener);
                }
            } else {
                statusLs = new CopyOnWriteArrayList<StatusListener>();
                statusLs.add(statusListener);
                statuListeners.put(status, statusLs);
            }
        }

    }

}
