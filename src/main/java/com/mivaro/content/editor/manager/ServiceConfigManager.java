/*
 * Keeps the service configuration for the editor. The no-argument constructor supplies the
 * service-specific adapter and parser, which are stored in fields inherited from ConfigManager.
 * parseConfig hands a config string and the adapter to the parser and caches what comes back, and
 * getConfig then returns that cached value. Until parseConfig runs, getConfig returns null.
 */
package com.mivaro.content.editor.manager;

import com.mivaro.content.base.service.factory.IService;
import com.mivaro.content.editor.config.ConfigAdapter;
import com.mivaro.content.editor.config.ConfigParser;
import com.mivaro.content.editor.config.ServiceConfig;
import com.mivaro.content.editor.config.ServiceConfigAdapter;
import com.mivaro.content.editor.config.ServiceConfigParser;
import com.mivaro.content.editor.config.bean.ServiceConfigBean;

public class ServiceConfigManager extends ConfigManager<ServiceConfig, Class<? extends IService>, Class<? extends IService>, ServiceConfigBean> {

	private ServiceConfig mServiceConfig;
	public ServiceConfigManager() {
		this(new ServiceConfigAdapter(), new ServiceConfigParser());
	}

	public ServiceConfigManager(ConfigAdapter<Class<? extends IService>, Class<? extends IService>, ServiceConfigBean> configAdapter, ConfigParser<ServiceConfig, Class<? extends IService>, Class<? extends IService>, ServiceConfigBean> configParser) {
		mConfigParser = configParser;
		mConfigAdapter = configAdapter;
	}

	@Override
	public ServiceConfig getConfig() {
		return mServiceConfig;
	}

	@Override
	public ServiceConfig parseConfig(String configStr) {
		// Each call overwrites the cache, even when the parser returns null.
		return mServiceConfig = mConfigParser.parseConfig(configStr, mConfigAdapter);
	}
}
