/*
 * Parses JSON with Gson into a ServiceConfigBean, lets the supplied adapter turn it into a class
 * map, and wraps that map in a new ServiceConfig. Only the adapter overload builds a config.
 */
package com.mivaro.content.editor.config;

import com.google.gson.Gson;
import com.mivaro.content.base.service.factory.IService;
import com.mivaro.content.editor.config.bean.ServiceConfigBean;

import java.util.Map;

public class ServiceConfigParser extends ConfigParser<ServiceConfig,Class<? extends IService>, Class<? extends IService>,ServiceConfigBean> {

    public ServiceConfigParser() {
    }

    @Override
    public ServiceConfig parseConfig(String content) {
        return null;
    }

    @Override
    public ServiceConfig parseConfig(String content,ConfigAdapter<Class<? extends IService>, Class<? extends IService>, ServiceConfigBean> adapter) {
        ServiceConfigBean serviceConfigBean = new Gson().fromJson(content,ServiceConfigBean.class);
        // The adapter decides which entries survive, and the map it returns is stored as is, even
        // when null.
        Map<Class<? extends IService>,Class<? extends IService>> config = adapter.mapConfig(serviceConfigBean);
        ServiceConfig serviceConfig = new ServiceConfig();
        serviceConfig.setConfig(config);

        return serviceConfig;
    }
}
