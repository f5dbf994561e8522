package com.mivaro.folder.trade.qament.widget;

/**
 * One tab of the Q&A table: the list id its page queries and the tab title.
 */
public class CustomTabItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
