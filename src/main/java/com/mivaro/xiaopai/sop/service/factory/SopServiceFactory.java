/*
 * Maps service interfaces to implementation classes and creates implementations on first request.
 * register records an interface-to-implementation pair. getService checks instanceMap first, then
 * any already created service whose class fits the requested type, and only then creates the
 * registered class by reflection and caches it in services. A type with no registration and no
 * fitting cached service yields null. State lives in the shared static instance, so registrations
 * made through getInstance are seen by every caller.
 */
package com.mivaro.xiaopai.sop.service.factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SopServiceFactory {
    private static SopServiceFactory instance = new SopServiceFactory();
    private HashMap<Class<? extends ISopBizService>, Class<? extends ISopBizService>> implementationMap;
    private HashMap<Class<? extends ISopBizService>, ISopBizService> instanceMap;
    private List<ISopBizService> services;

    public SopServiceFactory() {
        implementationMap = new HashMap<>();
        instanceMap = new HashMap<>();
        services = new ArrayList<>();
    }

    public static SopServiceFactory getInstance() {
        return instance;
    }

    public <T extends ISopBizService> T getService(Class<T> clz) {
        // Prunes null entries so the two lookups below see only created services.
        Iterator<ISopBizService> it = services.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
        ISopBizService service = instanceMap.get(clz);
        if (service != null && clz.isAssignableFrom(service.getClass())) {
            return (T) service;
        }
        // Returns the first cached service whose class is assignable to clz, so one instance
        // created for one key can also answer a request for a supertype or another interface it
        // implements.
        for (ISopBizService cached : services) {
            if (cached != null && clz.isAssignableFrom(cached.getClass())) {
                return (T) cached;
            }
        }
        
        // Only reached when nothing cached fits; e.g. after register(SopOutBizService.class,
        // Impl.class), the first getService(SopOutBizService.class) lands here, and later calls
        // return the cached Impl from the loop above.
        Class<? extends ISopBizService> implClz = implementationMap.get(clz);
        if (implClz == null) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor; on either reflection
            // failure the stack trace is printed and null is returned, with nothing cached.
            T implService = (T) implClz.newInstance();
            services.add(implService);
            return implService;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * A later call for the same interface overwrites the mapping, but an instance already in
     * services still wins in getService, so re-registering after first use has no visible effect.
     */
    public <T extends ISopBizService> void register(Class<T> clz, Class<? extends T> implementation) {
        implementationMap.put(clz, implementation);
    }
    
}
