/*
 * Holds an order-detail response: three status strings plus one nested SPOrderDetailResult, which
 * carries the order header and its item lines. The values are plain Serializable bean properties,
 * and no code here checks them or links them to each other. The nested result starts out as an
 * empty instance, so it can be read before anything is set.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model;

import java.io.Serializable;

public class SPOrderDetail implements Serializable{

    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Starts as an empty result, so getPuOrderDetailQuSe returns non-null unless the setter is
     * later given null.
     */
    private SPOrderDetailResult puOrderDetailQuSe=new SPOrderDetailResult();

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public SPOrderDetailResult getPuOrderDetailQuSe() {
        return puOrderDetailQuSe;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPuOrderDetailQuSe(SPOrderDetailResult puOrderDetailQuSe) {
        this.puOrderDetailQuSe = puOrderDetailQuSe;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // Calls the nested result's toString, so one call prints the whole tree down to every item
        // line.
        return "SPOrderDetail{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", puOrderDetailQuSe=" + puOrderDetailQuSe +
                '}';
    }
}
