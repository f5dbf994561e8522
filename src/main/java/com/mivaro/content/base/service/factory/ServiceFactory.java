/*
 * Lazily created singleton that holds two separate registries. registerService(Class, Class) fills
 * an interface-to-implementation class map, which createService reads to build an instance by
 * reflection and cache it in a list. registerService(Class, IService) fills an
 * interface-to-instance map, which only getService reads. Both register methods keep the first
 * registration for a key and ignore later ones. Class registration must come before createService;
 * otherwise createService returns null.
 */
package com.mivaro.content.base.service.factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServiceFactory {

    private final HashMap<Class<? extends IService>, Class<? extends IService>> map = new HashMap<>();
    private final Map<Class<? extends IService>, IService> serviceMap = new HashMap<>();
    private final List<IService> services = new ArrayList<>();

    public static ServiceFactory getInstance() {
        return ServiceFactoryWrapper.serviceFactory;
    }

    /**
     * Holder idiom: the nested class, and so the single factory, is initialized on the first
     * getInstance call.
     */
    private static class ServiceFactoryWrapper {
        private static final ServiceFactory serviceFactory = new ServiceFactory();
    }

    public <T extends IService> T createService(final Class<T> t) {
        Iterator<IService> it = services.iterator();
        while (it.hasNext()) {
            IService service = it.next();
            if (service == null) {
                it.remove();
            }
        }

        // Returns the first cached instance whose class is assignable to t, so an instance built
        // for another interface is reused if it also implements t.
        for (IService service : services) {
            if (service == null) {
                continue;
            }
            if (t.isAssignableFrom(service.getClass())) {
                return (T) service;
            }
        }

        // The lookup is by exact interface key; a subtype or supertype of a registered interface
        // finds nothing.
        final Class implClass = map.get(t);

        if (implClass == null) {
            return null;
        }

        try {
            // newInstance needs an accessible no-argument constructor; on either reflective
            // failure the trace is printed, nothing is cached, and null is returned.
            T instance = (T) implClass.newInstance();
            services.add(instance);
            return instance;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    public <T extends IService> T getService(final Class<T> t) {
        return (T) serviceMap.get(t);
    }

    public <T extends IService> void registerService(final Class<T> t, final IService impl) {
        if (!serviceMap.containsKey(t)) {
            serviceMap.put(t, impl);
        }
    }

    private ServiceFactory() {
    }

    public void registerService(Class<? extends IService> service, Class<? extends IService> impl) {
        if (!this.map.containsKey(service)) {
            this.map.put(service, impl);
        }
    }

}
