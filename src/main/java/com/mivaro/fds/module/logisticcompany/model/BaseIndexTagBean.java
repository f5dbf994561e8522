package com.mivaro.fds.module.logisticcompany.model;

/**
 * An entry of the indexed company list: the tag (first letter or group name) it is listed under.
 */
public class BaseIndexTagBean {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
