/*
 * Process-wide registry that maps a service interface to an implementation class and hands out
 * lazily created instances. A caller first calls register, then getService, which looks in the
 * instance map, then scans already created services for any assignable one, and only then creates
 * the registered class through its no-argument constructor and caches it. State is held in plain
 * maps and a list on the single instance.
 */
package com.mivaro.video.common.outapi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ServiceFactory {
    private static ServiceFactory instance = new ServiceFactory();
    private HashMap<Class<? extends IBizService>, Class<? extends IBizService>> implementations = new HashMap<>();
    private HashMap<Class<? extends IBizService>, IBizService> instances = new HashMap<>();
    private List<IBizService> services = new ArrayList<>();

    public static ServiceFactory getInstance() {
        return instance;
    }

    /**
     * Returns null when nothing is cached and no implementation is registered, or when creation
     * throws. The cached scan runs before the registry lookup, so calling register again does not
     * replace an instance already created.
     */
    public <T extends IBizService> T getService(Class<T> clazz) {
        for (Iterator<IBizService> iterator = services.iterator(); iterator.hasNext(); ) {
            IBizService next = iterator.next();
            if (next == null) {
                iterator.remove();
            }
        }

        IBizService iBizService = instances.get(clazz);
        if (iBizService != null && clazz.isAssignableFrom(iBizService.getClass())) {
            return (T) iBizService;
        }

        // The first match in creation order wins, so asking for a supertype can return an instance
        // created for a subtype.
        for (IBizService cached : services) {
            if (cached != null && clazz.isAssignableFrom(cached.getClass())) {
                return (T) cached;
            }
        }

        Class<? extends IBizService> serviceImpl = implementations.get(clazz);
        if (serviceImpl == null) {
            return null;
        }
        T result = null;
        try {
            result = (T) serviceImpl.newInstance();
            services.add(result);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    public <T extends IBizService> void register(Class<T> clazz, Class<? extends T> implementation) {
        implementations.put(clazz, implementation);
    }

}
