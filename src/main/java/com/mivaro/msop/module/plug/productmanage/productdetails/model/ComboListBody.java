/*
 * Pairs a combo code with a combo name, both Strings, read and written through plain accessors
 * with nothing derived.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model;

import java.io.Serializable;

public class ComboListBody implements Serializable {
    private String comboCode;
    private String comboName;

    public String getComboCode() {
        return comboCode;
    }

    public void setComboCode(String comboCode) {
        this.comboCode = comboCode;
    }

    public String getComboName() {
        return comboName;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }
}
