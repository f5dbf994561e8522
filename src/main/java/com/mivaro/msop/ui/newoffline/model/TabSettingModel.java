/*
 * Serializable pair of strings, expressType and expressStatus, whose names match the express_type
 * and express_status parameters that SetTabSettingTask sends. Both stay null until set, and
 * toString prints each one quoted.
 */
package com.mivaro.msop.ui.newoffline.model;

import java.io.Serializable;

public class TabSettingModel implements Serializable {
    private String expressStatus;
    private String expressType;


    public String getExpressStatus() {
        return expressStatus;
    }

    public String getExpressType() {
        return expressType;
    }

    public void setExpressStatus(String expressStatus) {
        this.expressStatus = expressStatus;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    @Override
    public String toString() {
        return "TabSettingModel{" +
                "expressStatus='" + expressStatus + '\'' +
                ", expressType='" + expressType + '\'' +
                '}';
    }
}
