/*
 * Checkbox option built on KVData; its setters copy the punish fields into key and value.
 */
package com.mivaro.violationappeal.model;

import java.io.Serializable;

/**
 * @desc 用于构建复选框数据
 */
public class PunishType extends KVData implements Serializable {
    /**
     * 网络传输专用字段-处罚类型(复选框提交的时候使用)
     */
    private String punishType;

    /**
     * 网络传输专用字段-处罚类型的名称(复选框提交的时候使用)
     */
    private String punishName;

    /**
     * The constructor fills only key, value and isClicked, so getPunishType and getPunishName
     * return null until their setters run; e.g. new PunishType("1", "A", false) has key "1" but
     * punishType null.
     */
    public PunishType(String key, String value, boolean isClicked) {
        super(key, value, isClicked);
    }

    public String getPunishType() {
        return punishType;
    }

    /**
     * This also overwrites key, so after setPunishType("2") both fields read "2".
     */
    public void setPunishType(String punishType) {
        this.punishType = punishType;
        this.key = punishType;
    }

    public String getPunishName() {
        return punishName;
    }

    /**
     * Likewise, this overwrites value with the name.
     */
    public void setPunishName(String punishName) {
        this.punishName = punishName;
        this.value = punishName;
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
