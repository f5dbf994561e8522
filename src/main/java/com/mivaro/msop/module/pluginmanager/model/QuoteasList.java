/*
 * Serializable holder for a service's type, name and a checked flag; all three can be changed
 * after construction, and toString prints all three.
 */
package com.mivaro.msop.module.pluginmanager.model;

import java.io.Serializable;

public class QuoteasList implements Serializable {
    private String serviceType;
    private String serviceName;
    private boolean isChecked;

    /**
     * All three values must be given up front, as there is no no-argument constructor.
     */
    public QuoteasList(String serviceType, String serviceName, boolean isChecked) {
        this.serviceType = serviceType;
        this.serviceName = serviceName;
        this.isChecked = isChecked;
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

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public String toString() {
        return "QuoteasList{" +
                "serviceType='" + serviceType + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
