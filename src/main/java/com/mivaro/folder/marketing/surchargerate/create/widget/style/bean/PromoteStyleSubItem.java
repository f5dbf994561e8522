/*
 * One value inside a promotion template group: its own tag code and name plus a boolean checked
 * flag.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget.style.bean;

import java.io.Serializable;

/***********************************************************
 * 促销模板值
 */
public class PromoteStyleSubItem implements Serializable {
    private String tagCode;
    private String tagName;
    /**
     * Uses the same accessor pattern as PromoteStyleResult: under JavaBeans naming, isChecked()
     * and setChecked() form a property called checked, which starts as false.
     */
    private boolean isChecked;

    public String getTagCode() {
        return tagCode;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
