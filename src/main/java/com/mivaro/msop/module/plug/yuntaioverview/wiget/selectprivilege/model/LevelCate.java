/*
 * Serializable record of two code-and-name pairs, one of them named as a parent, plus a checked
 * flag. With only the default constructor, every field starts null or false until its setter runs,
 * and no setter checks its value.
 */
package com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.model;

import java.io.Serializable;

public class LevelCate implements Serializable {
    /**
     * parentCode and leveCode are independent strings; nothing in this class links one LevelCate
     * to another.
     */
    private String parentCode;
    private String parentName;
    private String leveCode;
    private String leveName;
    private boolean checked;

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getLeveCode() {
        return leveCode;
    }

    public void setLeveCode(String leveCode) {
        this.leveCode = leveCode;
    }

    public String getLeveName() {
        return leveName;
    }

    public void setLeveName(String leveName) {
        this.leveName = leveName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
