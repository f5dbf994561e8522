/*
 * Serializable pair of a tab name and a tab code, both null until set, which toString prints in
 * quotes.
 */
package com.mivaro.folder.shop.medicalcenter.bean;

import java.io.Serializable;

public class ServiceCheckTabBody implements Serializable {

    private String tabName;

    private String tabCode;

    public String getTabCode() {
        return tabCode;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    @Override
    public String toString() {
        return "ServiceCheckTabBody{" +
                "tabName='" + tabName + '\'' +
                ", tabCode='" + tabCode + '\'' +
                '}';
    }
}
