/*
 * Adapts a violation date option to KVData. setTime keeps the time field and KVData's value in
 * step.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;

/**
 * 违规日期
 */

public class ViolationTime extends KVData implements Serializable {
    private String time;
    public boolean isClicked;

    public ViolationTime(String key, String value, boolean isClicked) {
        super(key, value, isClicked);
        this.isClicked = isClicked;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
        // Only value is updated: key keeps what the constructor received, and time stays null
        // until this runs.
        value = time;
    }

    @Override
    public String toString() {
        return "ViolationTime{" +
                "time='" + time + '\'' +
                ", isClicked=" + isClicked +
                ", key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", isClicked=" + isClicked +
                '}';
    }
}
