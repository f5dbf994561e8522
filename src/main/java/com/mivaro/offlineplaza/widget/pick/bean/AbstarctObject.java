package com.mivaro.offlineplaza.widget.pick.bean;

/**
 * One option of a single-wheel picker: the text it shows.
 */
public class AbstarctObject {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
