package com.mivaro.msop.entity.newhome.bean;

import java.io.Serializable;

/**
 * One value of a business row: its period ("01" ...) and value.
 */
public class BusinessItemBean implements Serializable {
    private String time;
    private String value;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
