/*
 * Gives EventBus a prebuilt table of subscriber methods for five React Native screen classes, so
 * it can find their event handlers without scanning them by reflection. The static block fills the
 * map once, keyed by subscriber class. After that, getSubscriberInfo only reads the map when
 * EventBus registers an object of one of those classes.
 */
package com.calvavel.sdk.react;

import cn.calvavel.sdk.react.ReactNative1Activity;
import cn.calvavel.sdk.react.ReactNative2Activity;
import cn.calvavel.sdk.react.ReactNativeActivity;
import cn.calvavel.sdk.react.ReactNativeDialogFragment;
import cn.calvavel.sdk.react.ReactNativeFragment;
import cn.calvavel.sdk.react.event.DisMissEvent;
import cn.calvavel.sdk.react.event.EmitEvent;
import cn.calvavel.sdk.react.event.LoginEvent;
import cn.calvavel.sdk.react.event.ReactOnKeyUpEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. It is written only during static initialisation and
     * only read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus to check superclasses as well. Both entries use one method
        // name and differ only by event type, so they are overloads.
        putIndex(new SimpleSubscriberInfo(ReactNative2Activity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", DisMissEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ReactNativeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", DisMissEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // Entries with no ThreadMode take EventBus's default POSTING mode, so emitEvent and
        // disMiss run on whatever thread posted the event.
        putIndex(new SimpleSubscriberInfo(ReactNativeDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("emitEvent", EmitEvent.class),
            new SubscriberMethodInfo("onShowDevDialog", ReactOnKeyUpEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("disMiss", DisMissEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ReactNativeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowDevDialog", ReactOnKeyUpEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("emitEvent", EmitEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ReactNative1Activity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", DisMissEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * A later entry for the same class would replace an earlier one.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A null result for a class not listed here makes EventBus fall back to finding that
        // class's methods by reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
