/*
 * Wraps one combo query reply: a return flag and a ComboDetailBody under queryComboInfo. The body
 * is null until set and must be checked before its getters are used.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model.ProdBindInfo;

import java.io.Serializable;

public class ComboDetailModel implements Serializable {
    private String returnFlag;
    private ComboDetailBody queryComboInfo;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public ComboDetailBody getQueryComboInfo() {
        return queryComboInfo;
    }

    public void setQueryComboInfo(ComboDetailBody queryComboInfo) {
        this.queryComboInfo = queryComboInfo;
    }
}
