/*
 * Process-wide registry mapping service interfaces to implementation classes: registerImpl records
 * a mapping and getService hands out a matching service, building one by reflection on first
 * request. registerImpl must run before the first getService for an interface, or that call
 * returns null. Built services are kept in a list, so later calls get the same object.
 */
package com.mivaro.xiaopai.suningpush.service.factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ServiceFactory {

    private static ServiceFactory instance = new ServiceFactory();

    public static ServiceFactory getInstance() {
        return instance;
    }

    private HashMap<Class<? extends IBizService>, Class<? extends IBizService>> implMap = new HashMap<>();
    private HashMap<Class<? extends IBizService>, IBizService> instanceCache = new HashMap<>();

    private List<IBizService> services = new ArrayList<>();

    public <T extends IBizService> T getService(Class<T> serviceClass) {
        // 先删除不存在的service
        for (Iterator<IBizService> iterator = services.iterator();
             iterator.hasNext();
            ) {
            IBizService service = iterator.next();
            if (service == null) {
                iterator.remove();
            }
        }

        T instance = (T) instanceCache.get(serviceClass);
        if (instance != null && serviceClass.isAssignableFrom(instance.getClass())) {
            return instance;
        }

        // 先去已有的service列表中获取
        for (IBizService service : services) {
            if (service != null && serviceClass.isAssignableFrom(service.getClass())) {
                return (T) service;
            }
        }

        Class<? extends IBizService> implCls = implMap.get(serviceClass);
        if (implCls == null) {
            return null;
        }

        IBizService service;
        try {
            // Reflection needs an accessible no-arg constructor; on failure the stack trace is
            // printed, nothing is kept and null is returned.
            service = implCls.newInstance();
            services.add(service);
            return (T) service;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T extends IBizService> void registerImpl(Class<T> serviceClass, Class<? extends T> implCls) {
        implMap.put(serviceClass, implCls);
    }

}
