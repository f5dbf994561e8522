/*
 * Holds one number group, with its code and its name, as an element of the numberGroupList in
 * QueryProdBindInfoBody. It is Serializable like its container, and both fields stay null until
 * they are set.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model;

import java.io.Serializable;

/**
 * 功能描述 号码组列表
 */
public class NumberGroupListBody implements Serializable {
    private String numberGroupCode;
    private String numberGroupName;

    public String getNumberGroupCode() {
        return numberGroupCode;
    }

    public String getNumberGroupName() {
        return numberGroupName;
    }

    public void setNumberGroupCode(String numberGroupCode) {
        this.numberGroupCode = numberGroupCode;
    }

    public void setNumberGroupName(String numberGroupName) {
        this.numberGroupName = numberGroupName;
    }
}
