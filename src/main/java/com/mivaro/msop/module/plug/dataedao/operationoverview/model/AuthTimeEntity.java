/*
 * Holds one selectable time option: a value, a type, a selected flag and two keys. justKey is a
 * single string while key is a list of KeyValueEntity, so callers can read either a flat key or a
 * set of key-value pairs; the class never derives one from the other.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import java.io.Serializable;
import java.util.List;

public class AuthTimeEntity implements Serializable {
    private String value;
    private String type;
    private String justKey;
    private List<KeyValueEntity> key;
    private boolean selected;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJustKey() {
        return justKey;
    }

    public void setJustKey(String justKey) {
        this.justKey = justKey;
    }

    public List<KeyValueEntity> getKey() {
        return key;
    }

    public void setKey(List<KeyValueEntity> key) {
        this.key = key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
