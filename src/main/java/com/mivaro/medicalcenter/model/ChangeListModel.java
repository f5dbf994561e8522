/*
 * Holds one entry of a change list as three strings: a change name, its value and the time of the
 * change. Every field starts null and is changed only through the plain setters, and nothing is
 * parsed or checked.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

public class ChangeListModel implements Serializable {
    private String changeName;
    private String value;
    private String changeTime;

    public String getChangeName() {
        return changeName;
    }

    public void setChangeName(String changeName) {
        this.changeName = changeName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    /**
     * Wraps each field in single quotes, and a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "ChangeListModel{" +
                "changeName='" + changeName + '\'' +
                ", value='" + value + '\'' +
                ", changeTime='" + changeTime + '\'' +
                '}';
    }
}
