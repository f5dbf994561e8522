package com.mivaro.msop.module.plug.trademanage.logisticcompany.model;

import java.io.Serializable;

/**
 * The index letter or group title a row of the company list sorts and is titled under.
 */
public class BaseIndexTagBean implements Serializable {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
