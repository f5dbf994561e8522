/*
 * Selectable time option extending KVData, holding a time string and its own public isClicked
 * flag.
 */
package com.mivaro.violationappeal.model;

import java.io.Serializable;

/**
 * 描述：违规时长bean
 */


public class ViolationTime extends KVData implements Serializable{
    private String time;//时间段
    public boolean isClicked;

    /**
     * time stays null until setTime is called. The constructor fills KVData's fields and isClicked.
     */
    public ViolationTime(String key, String value, boolean isClicked) {
        super(key, value, isClicked);
        this.isClicked = isClicked;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        // Copies time into the inherited value but leaves key alone, so the key passed to the
        // constructor stays unchanged.
        this.time = time;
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
