/*
 * A KVData that also keeps punishType and punishName. Each setter copies its value into the
 * inherited key or value, so code that reads key and value sees the same data. Parceling goes
 * through KVData, so only key, value and isClicked are written.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;

/**
 * 扩展基本类型中的key和value
 */

public class PunishType extends KVData implements Serializable {
    private String punishType;
    private String punishName;
    /**
     * Leaves punishType and punishName null; only key, value and isClicked are set.
     */
    public PunishType(String key, String value, boolean isClicked) {
        super(key, value, isClicked);
    }


    public String getPunishName() {
        return punishName;
    }

    public String getPunishType() {
        return punishType;
    }

    public void setPunishName(String punishName) {
        this.punishName = punishName;
        this.value=punishName;
    }

    public void setPunishType(String punishType) {
        this.punishType = punishType;
        this.key=punishType;
    }

    @Override
    public String toString() {
        return "PunishType{" +
                "punishType='" + punishType + '\'' +
                ", punishName='" + punishName + '\'' +
                ", key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", isClicked=" + isClicked +
                '}';
    }
}
