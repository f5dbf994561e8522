/*
 * One row of PopBottomMenu: itemId identifies the choice to the listener, and title is the row's
 * text.
 */
package com.mivaro.openplatform.framework.widget.bottommenu;

/**
 * 底部菜单的一项：id 与显示文字。
 */
public class MenuBottomItem {
    private int itemId;
    private String title;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
