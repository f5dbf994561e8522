package com.mivaro.msop.widget.otherpick.bean;

import java.io.Serializable;

/**
 * One choice of the pick dialog, known by its shown name.
 */
public class AbstarctObject implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
