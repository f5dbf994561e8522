/*
 * Mutable holder for the seven strings of a device registration request, with a plain getter and
 * setter per field and no validation.
 */
package com.mivaro.mobile.snmessagesdk.model.body;

/**
 * Function: 注册设备
 * 
 */
public class RegisterDeviceBody {

	/**
	 * Every field starts null and nothing here checks it, so a caller that skips a setter gets
	 * null back from the matching getter.
	 */
	private String alias;// 设备别名
	private String identity;// 当前系统用户的唯一标识 由请求方提供
	private String model;// 设备型号
	private String operatingSystem;// 操作系统
	private String osVersion;// 操作系统版本号
	private String token;// 设备令牌
							// 注册设备时的操作系统提供的设备标识
	private String variant;// 应用变种
							// 用于对同一应用的用户进行子分类

	public String getAlias() {
		return alias;
	}

	public String getIdentity() {
		return identity;
	}

	public String getModel() {
		return model;
	}

	public String getOperatingSystem() {
		return operatingSystem;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getToken() {
		return token;
	}

	public String getVariant() {
		return variant;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setVariant(String variant) {
		this.variant = variant;
	}

}
