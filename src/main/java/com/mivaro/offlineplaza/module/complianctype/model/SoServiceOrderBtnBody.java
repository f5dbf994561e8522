/*
 * Carries a button's code and its description as two strings with getters and setters,
 * serialisable so it can be passed whole.
 */
package com.mivaro.offlineplaza.module.complianctype.model;

import java.io.Serializable;

public class SoServiceOrderBtnBody implements Serializable {
    private String btnCode; //按钮代码
    private String btnDesc; //按钮描述

    public String getBtnCode() {
        return this.btnCode;
    }

    public String getBtnDesc() {
        return this.btnDesc;
    }

    public void setBtnCode(String btnCode) {
        this.btnCode = btnCode;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }
}
