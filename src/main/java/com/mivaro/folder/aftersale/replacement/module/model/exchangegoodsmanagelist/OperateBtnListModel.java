/*
 * Pairs a code with a text for one button attached to a change order entry, held in
 * ChangeOrderListModel's operateBtnList.
 */
package com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsmanagelist;

import java.io.Serializable;

/**
 * 换货列表按钮
 */

public class OperateBtnListModel implements Serializable {
    /**
     * Both values are free strings with no checks, and toString prints the description before the
     * code.
     */
    private String operateBtnCode;
    private String operateBtnDesc;

    public String getOperateBtnCode() {
        return operateBtnCode;
    }

    public String getOperateBtnDesc() {
        return operateBtnDesc;
    }

    public void setOperateBtnCode(String operateBtnCode) {
        this.operateBtnCode = operateBtnCode;
    }

    public void setOperateBtnDesc(String operateBtnDesc) {
        this.operateBtnDesc = operateBtnDesc;
    }

    @Override
    public String toString() {
        return "OperateBtnListModel{" +
                "operateBtnDesc='" + operateBtnDesc + '\'' +
                ", operateBtnCode='" + operateBtnCode + '\'' +
                '}';
    }
}
