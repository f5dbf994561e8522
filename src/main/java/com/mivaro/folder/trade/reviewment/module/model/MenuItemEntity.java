package com.mivaro.folder.trade.reviewment.module.model;

import java.io.Serializable;

/**
 * One tab of the evaluation list: the query key its list sends and the tab title.
 */
public class MenuItemEntity implements Serializable {
    private String key;
    private String value;

    public MenuItemEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
