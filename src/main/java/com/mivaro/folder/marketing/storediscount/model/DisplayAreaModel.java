/*
 * A serializable option with a code and a name, plus a checked flag for selection state.
 */
package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;

public class DisplayAreaModel implements Serializable {

    private String targetCode;
    private String targetName;
    /**
     * A boolean field defaults to false, so a new instance starts unchecked until setChecked(true)
     * is called.
     */
    private boolean checked;

    public String getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return targetName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    @Override
    public String toString() {
        // checked prints as true or false, and the two strings print raw, with null shown as
        // 'null'.
        return "DisplayAreaModel{" +
                "targetCode='" + targetCode + '\'' +
                ", targetName='" + targetName + '\'' +
                ", checked=" + checked +
                '}';
    }
}
