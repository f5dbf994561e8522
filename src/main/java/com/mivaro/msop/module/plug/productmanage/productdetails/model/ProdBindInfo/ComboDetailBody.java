package com.mivaro.msop.module.plug.productmanage.productdetails.model.ProdBindInfo;

import java.io.Serializable;

/**
 * 套餐详情: the queryComboInfo body of the combo query's reply.
 */
public class ComboDetailBody implements Serializable {
    /**
     * There are no setters or constructor arguments, so these fields can only be filled by
     * field-level access such as reflection; otherwise they stay null.
     */
    private String comboCode;
    private String comboName;
    private String operatorName;
    /**
     * Fee and flow amounts are text, so any unit or number format is held unparsed.
     */
    private String monthlyFee;
    private String nationalFlow;
    private String localFlow;
    private String voice;
    private String sms;
    private String contract;
    private String returnFeeRule;
    private String chargeDetail;

    public String getComboCode() {
        return comboCode;
    }

    public String getComboName() {
        return comboName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getMonthlyFee() {
        return monthlyFee;
    }

    public String getNationalFlow() {
        return nationalFlow;
    }

    public String getLocalFlow() {
        return localFlow;
    }

    public String getVoice() {
        return voice;
    }

    public String getSms() {
        return sms;
    }

    public String getContract() {
        return contract;
    }

    public String getReturnFeeRule() {
        return returnFeeRule;
    }

    public String getChargeDetail() {
        return chargeDetail;
    }
}
