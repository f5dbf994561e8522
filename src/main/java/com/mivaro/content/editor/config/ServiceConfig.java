/*
 * Holds the interface-to-implementation class map produced by ServiceConfigParser. The map stays
 * null until setConfig is called, and setConfig stores the reference it is given.
 */
package com.mivaro.content.editor.config;

import com.mivaro.content.base.service.factory.IService;

import java.util.Map;

public class ServiceConfig implements IConfig {

    /**
     * key: 服务接口类
     * value: 服务实现类
     */
    private Map<Class<? extends IService>,Class<? extends IService>> config;

    public Map<Class<? extends IService>, Class<? extends IService>> getConfig() {
        return config;
    }

    public void setConfig(Map<Class<? extends IService>, Class<? extends IService>> config) {
        this.config = config;
    }
}
