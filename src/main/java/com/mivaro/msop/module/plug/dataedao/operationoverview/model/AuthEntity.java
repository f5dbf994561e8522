/*
 * Holds one selectable option: a key, a value, a type string and a selected flag. selected is a
 * primitive boolean and starts false; the three strings start null and are returned exactly as
 * set.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;

public class AuthEntity implements Serializable {
    private String value;
    private boolean selected;
    private String key;
    private String type;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
