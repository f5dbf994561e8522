/*
 * Registry from business type key to handler. Registering a second handler with the same key
 * replaces the first, and unknown keys return null.
 */
package com.mivaro.yuntai.chat.im.biz;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MsgBizProvider {
	private Map<String,AbstractBusiness> businessMap = null;
	public MsgBizProvider() {
		this.businessMap = new ConcurrentHashMap<String, AbstractBusiness>();
	}
	
	public void register(AbstractBusiness business){
		businessMap.put(business.getBizType(), business);
	}
	
	public IBusiness getBusiness(String bizType){
		return businessMap.get(bizType);
	}
}
