/*
 * Wraps one result string with a getter and setter; it stays null until deserialization or
 * setResult fills it.
 */
package com.mivaro.msop.entity.deltrustdevice;

import java.io.Serializable;

/**
 * 删除信任设备结果：result 为返回标志。
 */
public class DeltrustDeviceData implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
