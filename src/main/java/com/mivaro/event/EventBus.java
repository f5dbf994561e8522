/*
 * One shared instance keeps the registered objects in a list guarded by the bus's own lock. post
 * hands each event to deliver on the main thread: directly when already there, otherwise queued
 * through a Handler on the main looper. deliver scans every subscriber's public methods by
 * reflection for each event, so no lookup is cached between posts.
 */
package com.mivaro.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用内事件总线。register 的对象里，名为 onSuningEvent、只有一个参数的 public 方法是订阅方法；
 * post 的事件交给参数类型能接收它（同类或父类）的每个订阅方法，在主线程上调用；
 * 某个订阅方法抛出异常时记日志，其余订阅者照常收到。
 */
public class EventBus {

    /**
     * Objects made with new EventBus() keep their own separate subscriber lists and do not see
     * this one's.
     */
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new ArrayList<Object>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        // contains compares with equals, so registering the same (or an equal) object twice keeps
        // one entry and one delivery per event.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(final Object event) {
        // On the main thread, subscribers run before post returns. From any other thread post
        // returns at once, and events posted from that thread arrive later in the order they were
        // posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        List<Object> targets;
        synchronized (this) {
            // Copying under the lock lets a subscriber register or unregister during delivery
            // without disturbing this loop. An object unregistered mid-pass still gets the current
            // event.
            targets = new ArrayList<Object>(subscribers);
        }
        for (Object subscriber : targets) {
            for (Method method : subscriber.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                // getMethods includes inherited public methods. isInstance is false for null, so a
                // null event reaches nobody, while onSuningEvent(Object) receives every event.
                if ("onSuningEvent".equals(method.getName()) && params.length == 1
                        && params[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        Log.e("EventBus", "cannot call " + method, e);
                    } catch (InvocationTargetException e) {
                        // 一个订阅者出错不影响其它订阅者收到事件
                        Log.e("EventBus", "subscriber failed: " + method, e.getCause());
                    }
                }
            }
        }
    }
}
