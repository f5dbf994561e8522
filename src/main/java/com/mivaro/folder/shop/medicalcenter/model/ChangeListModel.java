/*
 * Holds one change entry as three strings, its name, value and time, with a toString that quotes
 * each one.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

/**
 * 描述：动态
 */

public class ChangeListModel implements Serializable {
    private String changeName;
    private String value;
    /**
     * changeTime is a String, not a date type, so ordering entries by time depends on the text
     * format the caller supplies; nothing here parses or checks it.
     */
    private String changeTime;

    public String getChangeName() {
        return changeName;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public String getValue() {
        return value;
    }

    public void setChangeName(String changeName) {
        this.changeName = changeName;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ChangeListModel{" +
                "changeName='" + changeName + '\'' +
                ", value='" + value + '\'' +
                ", changeTime='" + changeTime + '\'' +
                '}';
    }
}
