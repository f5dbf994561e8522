/*
 * Serializable row model for a selectable service: a type and a name as strings, plus checked and
 * enabled flags that are both false until set.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.model;

import java.io.Serializable;

public class QuoteasList implements Serializable {
    private String serviceType;

    private String serviceName;

    private boolean isChecked;

    private boolean isEnable;

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * The text form lists the type, name and checked flag but leaves out the enabled flag, so two
     * entries that differ only in that flag print the same.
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
