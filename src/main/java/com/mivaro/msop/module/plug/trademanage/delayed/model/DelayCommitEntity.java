/*
 * Pairs a package id with a day count, both held as strings.
 */
package com.mivaro.msop.module.plug.trademanage.delayed.model;

import java.io.Serializable;

public class DelayCommitEntity implements Serializable {
    private String packageId;
    private String days;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getDays() {
        return days;
    }

    /**
     * days is not parsed here, so a non-numeric value is accepted as is.
     */
    public void setDays(String days) {
        this.days = days;
    }
}
