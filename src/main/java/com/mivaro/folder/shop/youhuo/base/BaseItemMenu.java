package com.mivaro.folder.shop.youhuo.base;

import java.io.Serializable;

/**
 * A tab of a youhuo list screen: its name, whether it is chosen, and a copy for each page.
 */
public class BaseItemMenu implements Serializable, Cloneable {
    private String type;
    private String id;
    private String name;
    private boolean checked;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A field-by-field copy, so a page's tab can change without changing the menu it came from.
     */
    public Object myClone() throws CloneNotSupportedException {
        return clone();
    }
}
