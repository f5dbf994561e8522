/*
 * Serializable menu entry with an int position, a string id, a string name and a checked flag, all
 * freely read and written; the three constructors differ only in which strings they fill.
 */
package com.mivaro.msop.module.plug.yuntaioverview.wiget;

import java.io.Serializable;

public class ItemMenu implements Serializable {
    private int position;
    private String id;
    private String name;
    private boolean checked;

    /**
     * Leaves id null, position 0 and checked false.
     */
    public ItemMenu(String name) {
        this.name = name;
    }

    public ItemMenu(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Every field starts at its default: null strings, position 0 and unchecked.
     */
    public ItemMenu() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
