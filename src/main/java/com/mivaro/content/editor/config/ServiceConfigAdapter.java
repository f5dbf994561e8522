/*
 * Turns the service names in a ServiceConfigBean into interface-to-implementation pairs. Each name
 * is first looked up in ServiceContract's name-to-interface mapping, and that interface is then
 * looked up in its interface-to-implementation mapping.
 */
package com.mivaro.content.editor.config;

import com.mivaro.content.base.service.factory.IService;
import com.mivaro.content.editor.config.bean.ServiceConfigBean;
import com.mivaro.content.editor.service.contract.ServiceContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceConfigAdapter extends ConfigAdapter<Class<? extends IService>, Class<? extends IService>,ServiceConfigBean> {

    @Override
    public Map<Class<? extends IService>, Class<? extends IService>> mapConfig(ServiceConfigBean bean) {
        List<String> serviceList = bean.getServiceList();
        for (String e : serviceList) {
            final Class<IService> serviceClass = (Class<IService>) ServiceContract.getServiceMapping().get(e);
            final Class<IService> implClass = (Class<IService>) ServiceContract.getServiceImpl().get(serviceClass);

            // configs is inherited and only created inside the loop, so an empty name list returns
            // whatever configs already held. Repeated calls add to the same map.
            if (configs == null) {
                configs = new HashMap<>();
            }
            // Names missing from either mapping are dropped silently rather than failing the whole
            // config.
            if (serviceClass != null && implClass != null) {
                configs.put(serviceClass, implClass);
            }

        }
        return configs;
    }
}
