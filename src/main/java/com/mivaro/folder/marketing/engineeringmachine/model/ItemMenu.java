package com.mivaro.folder.marketing.engineeringmachine.model;

import java.io.Serializable;

/**
 * A tab of the order list: the status id sent to the server, its name and whether it is chosen.
 */
public class ItemMenu implements Serializable {
    private String itemId;
    private String name;
    private boolean checked;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
