/*
 * Holds one zq payment item as unparsed strings, and both the sales body and the refund body use
 * this class, so changes here affect both. It pairs a charge month and oper flag, as in the fee
 * rows, with the status and amount fields of the channel items.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo;

import java.io.Serializable;

/**
 * 赊销返回类
 */
public class ZqPayItemListItemBody implements Serializable {

    private String chargeMonth;//收费月份例：2015-09
    private String grantUseScale;//赊销免息使用比例 例：20%

    private String oper;//操作标记 0-支出,1-收入
    private String payAmount;//支付金额，例：(+)000000.00
    /**
     * Codes are kept as text with no check, so a value outside the four listed ones passes through
     * unchanged.
     */
    private String payStatus;// 10:已扣款 20：扣款中 30：支付失败 40：结算失败
    private String payTypeDesc;//支付方式,例商品支付

    public String getChargeMonth() {
        return chargeMonth;
    }

    public String getGrantUseScale() {
        return grantUseScale;
    }

    public String getOper() {
        return oper;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public void setChargeMonth(String chargeMonth) {
        this.chargeMonth = chargeMonth;
    }

    public void setGrantUseScale(String grantUseScale) {
        this.grantUseScale = grantUseScale;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }
}
