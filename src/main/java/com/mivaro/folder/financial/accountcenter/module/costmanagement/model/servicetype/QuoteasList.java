/*
 * Represents one selectable service-type entry. With Gson, the JSON keys typeCode and typeName
 * fill serviceType and serviceName rather than keys matching the field names. isChecked and
 * newMessageCount are plain fields with no annotation, defaulting to false and 0 until set.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.servicetype;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类描述：新发票申请
 */
public class QuoteasList implements Serializable {
	@SerializedName("typeCode")
	private String serviceType;//数据字典编码
	@SerializedName("typeName")
	private String serviceName;//数据字典编码名称
	private boolean isChecked;
	private int newMessageCount;

	public int getNewMessageCount() {
		return newMessageCount;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getServiceType() {
		return serviceType;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public void setNewMessageCount(int newMessageCount) {
		this.newMessageCount = newMessageCount;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}
