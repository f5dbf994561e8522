/*
 * Holds one key and value pair of strings plus a selected flag that starts false, so an entry
 * reads as unselected until setSelected(true) is called.
 */
package com.mivaro.msop.module.plug.realtimedata.result;

import java.io.Serializable;

public class CateAuthList implements Serializable {
    private String key;
    private String value;
    private boolean selected;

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
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
