/*
 * A Gson-mapped item holding a service's type code and name, read from the JSON keys typeCode and
 * typeName, plus a new-message count and a checked flag. The last two have no annotation, so Gson
 * maps them by their own field names.
 */
package com.mivaro.msop.patch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuoteasList implements Serializable{
    private int newMessageCount;
    /**
     * The JSON key differs from the field name, so renaming the field leaves mapping intact but
     * changing the annotation does not.
     */
    @SerializedName("typeCode")
   private String serviceType;
    private boolean isChecked;
    @SerializedName("typeName")
    private String serviceName;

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
