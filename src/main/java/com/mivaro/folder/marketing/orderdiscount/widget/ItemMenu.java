package com.mivaro.folder.marketing.orderdiscount.widget;

import java.io.Serializable;

/**
 * A status tab of the marketing activity lists: the status code sent to the server (id), its
 * shown name, the activity type, whether the tab is chosen, and the date the list was asked for.
 */
public class ItemMenu implements Serializable {
    private String id;
    private String name;
    private String type;
    private boolean checked;
    private String nowDate;

    public ItemMenu() {
    }

    public ItemMenu(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }
}
