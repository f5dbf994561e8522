/*
 * Serializable pair of a button code and its description for a service order, with plain getters
 * and setters and no validation.
 */
package com.mivaro.complianctype.model;

import java.io.Serializable;

/**
 * 服务单中的按钮信息
 *
 */
public class SoServiceOrderBtnBody implements Serializable{
    private String btnCode;
    private String btnDesc;

    public String getBtnCode() {
        return btnCode;
    }

    public void setBtnCode(String btnCode) {
        this.btnCode = btnCode;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }
}
