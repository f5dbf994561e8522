/*
 * Holds one marketing fee entry as plain strings: amount spent, voucher number, payment success
 * time, remark and marketing type name. It is Serializable and does no parsing, so each value
 * stays as given.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.camppromotion;

import java.io.Serializable;

/**
 * Description: 营销费用列表实体
 */

public class campPromotionBody implements Serializable {
    /*costAmount	支出金额
    payNum	凭证号
    paySuccessTime	支付成功时间
    remark	备注
    typeName	营销类型名称*/
    private String costAmount;
    /**
     * Voucher number; queryReceipt sends a payNum together with a marketing type code to fetch a
     * receipt.
     */
    private String payNum;
    private String paySuccessTime;
    private String remark;
    private String typeName;

    public String getCostAmount() {
        return costAmount;
    }

    public String getPayNum() {
        return payNum;
    }

    public String getPaySuccessTime() {
        return paySuccessTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setCostAmount(String costAmount) {
        this.costAmount = costAmount;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public void setPaySuccessTime(String paySuccessTime) {
        this.paySuccessTime = paySuccessTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
