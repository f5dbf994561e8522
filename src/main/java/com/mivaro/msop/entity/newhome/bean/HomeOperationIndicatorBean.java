package com.mivaro.msop.entity.newhome.bean;

import java.io.Serializable;

/**
 * An indicator of the user-operation block: its name and value.
 */
public class HomeOperationIndicatorBean implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
