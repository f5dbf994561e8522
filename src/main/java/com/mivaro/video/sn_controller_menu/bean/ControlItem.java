package com.mivaro.video.sn_controller_menu.bean;

/**
 * One control of the push screen's menu: id, title, the icon shown when selected (position) and
 * when not (type), whether it is selected, a counter (e.g. the font size step) and whether taps
 * reach it.
 */
public class ControlItem {
    private int itemId;
    private String title;
    private int position;
    private int type;
    private boolean selected;
    private int count;
    private boolean enabled = true;

    public ControlItem(int itemId, String title, int position, int type) {
        this(itemId, title, position, type, false, 0);
    }

    public ControlItem(int itemId, String title, int position, int type, boolean selected) {
        this(itemId, title, position, type, selected, 0);
    }

    public ControlItem(int itemId, String title, int position, int type, boolean selected, int count) {
        this.itemId = itemId;
        this.title = title;
        this.position = position;
        this.type = type;
        this.selected = selected;
        this.count = count;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
