/*
 * Plain holder of an id and a display name, set and read through setters and getters. Neither
 * value is validated, so either stays null until it is set.
 */
package com.mivaro.yuntai.chat.model;

/**
 * A complaint reason the user can pick (投诉原因).
 */
public class ComplaintEntity {
    private String id;
    private String cmpName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCmpName() {
        return cmpName;
    }

    public void setCmpName(String cmpName) {
        this.cmpName = cmpName;
    }
}

