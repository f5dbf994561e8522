/*
 * Describes one selectable service entry, a type and name pair with a checked flag, which callers
 * can toggle and print through toString.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model;

import java.io.Serializable;

public class QuoteasList implements Serializable{
    private String serviceType;
    private String serviceName;
    /**
     * Starts false until setChecked is called, and the getter keeps the field's name as isChecked.
     */
    private boolean isChecked;

    public String getServiceName() {
		return serviceName;
	}

	public String getServiceType() {
		return serviceType;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}


	/**
	 * A null name or type prints as the text null inside the quotes.
	 */
	@Override
	public String toString() {
		return "QuoteasList{" +
				"serviceType='" + serviceType + '\'' +
				", serviceName='" + serviceName + '\'' +
				", isChecked=" + isChecked +
				'}';
	}
}
