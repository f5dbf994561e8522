/*
 * Wraps one charge query reply: a return flag and a ChargeDetailBody under queryChargeInfo. The
 * body stays null until set, so readers must check it before use.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model.ProdBindInfo;

import java.io.Serializable;

public class ChargeDetailModel implements Serializable {
    private String returnFlag;
    private ChargeDetailBody queryChargeInfo;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public ChargeDetailBody getQueryChargeInfo() {
        return queryChargeInfo;
    }

    public void setQueryChargeInfo(ChargeDetailBody queryChargeInfo) {
        this.queryChargeInfo = queryChargeInfo;
    }
}
