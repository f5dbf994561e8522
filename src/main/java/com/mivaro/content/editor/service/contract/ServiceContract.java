/*
 * Publishes two static read-only maps through static getters: one maps service names to service
 * interfaces, the other maps service interfaces to implementation classes.
 */
package com.mivaro.content.editor.service.contract;

import com.mivaro.content.base.service.factory.IService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ServiceContract {
	private static Map<String, Class<? extends IService>> serviceMapping = new HashMap<>();
	private static Map<Class<? extends IService>, Class<? extends IService>> serviceImpl = new HashMap<>();

	static {
		// The fields are replaced with unmodifiable views, so a put through either getter throws
		// UnsupportedOperationException.
		serviceMapping = Collections.unmodifiableMap(serviceMapping);
		serviceImpl = Collections.unmodifiableMap(serviceImpl);
	}

	public static Map<Class<? extends IService>, Class<? extends IService>> getServiceImpl() {
		return serviceImpl;
	}
	public static Map<String, Class<? extends IService>> getServiceMapping() {
		return serviceMapping;
	}
}
