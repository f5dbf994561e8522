/*
 * Holds one logistics status entry: the status text and its time, both plain strings.
 */
package com.mivaro.msop.module.plug.trademanage.logistics.model;

import java.io.Serializable;

public class LogisticsStatusEntity implements Serializable {
    private String statusContent;
    /**
     * The time is kept as a string, with no parsing or format check in this class.
     */
    private String statusTime;

    public String getStatusContent() {
        return statusContent;
    }

    public void setStatusContent(String statusContent) {
        this.statusContent = statusContent;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }
}
