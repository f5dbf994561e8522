/*
 * Pairs a button's display name with its code, both plain strings.
 */
package com.mivaro.msop.module.plug.trademanage.refund.beans;

import java.io.Serializable;

public class RefundButtonBean implements Serializable {
    private String buttonName;
    /**
     * Stored separately from buttonName; neither value is derived from the other.
     */
    private String buttonCode;

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonCode() {
        return buttonCode;
    }

    public void setButtonCode(String buttonCode) {
        this.buttonCode = buttonCode;
    }
}
