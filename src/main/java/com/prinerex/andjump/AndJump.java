/*
 * Keeps a registry of injectors keyed by the class each one serves. On inject, it hands an object
 * to the injector registered for its exact runtime class, and returns false when there is none.
 */
package com.prinerex.andjump;

import com.prinerex.andjump.api.IInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndJump {

    private static boolean initialized = false;

    private static final Map<Class, IInject> injectors = new HashMap<>();

    public static boolean inject(Object proxy) {
        IInject injector = injectors.get(proxy.getClass());
        if (null == injector) return false;
        return injector.toInject(proxy);
    }

    public static void registerInjectors(List<IInject> all) {
        // Null or empty lists and null entries are skipped. A later injector with the same key
        // replaces the earlier one.
        if (null == all || all.size() == 0) return;
        for (IInject i : all) {
            if (null == i) continue;
            Class key = i.getKey();
            injectors.put(key, i);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
