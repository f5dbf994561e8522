/*
 * Contract for tasks that supply the URL they request.
 */
package com.mivaro.datachannel.module.salesoverview.controller;

public interface DhJsonNetTask {
	/**
	 * 返回请求地址
	 */
	public String getUrl();
}
