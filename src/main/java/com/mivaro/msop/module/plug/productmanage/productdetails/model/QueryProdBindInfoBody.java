/*
 * Carries a product bind-info response. The status is held in returnFlag, errorCode and errorMsg,
 * and four lists hold the items bound to the product: agreements, charges, combos and number
 * groups. None of its fields has a default value.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述 产品绑定信息查询接口返回结果
 */
public class QueryProdBindInfoBody implements Serializable {
    /**
     * Each of the four lists stays null when it is never set, so a missing list and an empty list
     * are different states for anyone reading these getters.
     */
    private List<AgreementListBody> agreementList;
    private List<ChargeListBody> chargeList;
    private List<ComboListBody> comboList;
    private String errorCode;
    private String errorMsg;
    /**
     * Its elements are NumberGroupListBody objects, each giving a group code and a group name.
     */
    private List<NumberGroupListBody> numberGroupList;
    private String returnFlag;

    public List<AgreementListBody> getAgreementList() {
        return agreementList;
    }

    public List<ChargeListBody> getChargeList() {
        return chargeList;
    }

    public List<ComboListBody> getComboList() {
        return comboList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<NumberGroupListBody> getNumberGroupList() {
        return numberGroupList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setAgreementList(List<AgreementListBody> agreementList) {
        this.agreementList = agreementList;
    }

    public void setChargeList(List<ChargeListBody> chargeList) {
        this.chargeList = chargeList;
    }

    public void setComboList(List<ComboListBody> comboList) {
        this.comboList = comboList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setNumberGroupList(List<NumberGroupListBody> numberGroupList) {
        this.numberGroupList = numberGroupList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
