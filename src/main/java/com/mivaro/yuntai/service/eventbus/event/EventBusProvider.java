package com.mivaro.yuntai.service.eventbus.event;

import android.os.Handler;
import android.os.Looper;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's own event bus: an event posted here reaches, on the main thread, each registered
 * subscriber that has a public onSuningEvent method taking that event's class.
 */
public class EventBusProvider {
    private static final String METHOD = "onSuningEvent";
    private static final List<Object> SUBSCRIBERS = new CopyOnWriteArrayList<Object>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void register(Object subscriber) {
        if (subscriber != null && !SUBSCRIBERS.contains(subscriber)) {
            SUBSCRIBERS.add(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        SUBSCRIBERS.remove(subscriber);
    }

    public static void postEvent(final SuningEvent event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private static void dispatch(SuningEvent event) {
        for (Object subscriber : SUBSCRIBERS) {
            try {
                Method method = subscriber.getClass().getMethod(METHOD, event.getClass());
                method.invoke(subscriber, event);
            } catch (NoSuchMethodException e) {
                // this subscriber does not listen for this event
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
