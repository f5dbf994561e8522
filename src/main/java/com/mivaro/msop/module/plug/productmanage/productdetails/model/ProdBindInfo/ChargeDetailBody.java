/*
 * Holds a charge's code, name and content plus its own return flag, all Strings. ChargeDetailModel
 * carries one of these as queryChargeInfo beside a second return flag.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model.ProdBindInfo;

import java.io.Serializable;

public class ChargeDetailBody implements Serializable {
    /**
     * This flag is separate from the one on ChargeDetailModel; setting either one leaves the other
     * unchanged.
     */
    private String returnFlag;
    private String chargeCode;
    private String chargeName;
    private String chargeContent;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getChargeCode() {
        return chargeCode;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }

    public String getChargeName() {
        return chargeName;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public String getChargeContent() {
        return chargeContent;
    }

    public void setChargeContent(String chargeContent) {
        this.chargeContent = chargeContent;
    }
}
