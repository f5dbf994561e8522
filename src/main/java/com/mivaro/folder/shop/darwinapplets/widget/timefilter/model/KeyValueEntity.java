/*
 * Serializable key/value option with a selection flag, used as the element type of
 * AuthTimeEntity's option list.
 */
package com.mivaro.folder.shop.darwinapplets.widget.timefilter.model;

import java.io.Serializable;

public class KeyValueEntity implements Serializable {

    private String key, value;
    /**
     * Stays false until setSelected is called, and is printed by toString alongside the key and
     * value.
     */
    private boolean isSelected;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "KeyValueEntity{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
