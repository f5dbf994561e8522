/*
 * Describes one shipment on the logistics screen. It holds either an express company, code and
 * tracking number, or a sender and phone for a self-delivery, along with a return flag, an error
 * message and a list of tracking steps. Equality is defined by delivery mode, sender, phone and
 * tracking number.
 */
package com.mivaro.fds.module.logistics.model;

import com.mivaro.fds.module.RefundManager.utils.StringUtils;
import com.mivaro.msop.module.plug.trademanage.logistics.model.LogisticsStatusEntity;

import java.io.Serializable;
import java.util.List;

/** 收货凭证号信息 */
public class LogisticsInfoEntity implements Serializable {

    /** 快递公司名称 */
    private String expressCompanyName;
    /** 快递公司编码 */
    private String expressCompanyCode;
    /** 快递单号 */
    private String expressNo;
    /**
     * The activity keeps a response entry only when this is exactly "Y"; entries built from order
     * lines leave it null.
     */
    private String returnFlag;
    /** 发货人 */
    private String sender;
    /** 发货人手机号 */
    private String senderTel;

    /** 物流配送轨迹明细 */
    private List<LogisticsStatusEntity> logisticsBill;

    private String errorMsg;
    
    /** 是否是我配送的**/
    private boolean deliveryByMine = false;

    /**
     * Company name and code, returnFlag, errorMsg and the step list take no part, so two entries
     * with the same tracking number but different companies compare equal; list contains() checks
     * rely on this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LogisticsInfoEntity that = (LogisticsInfoEntity) o;

        return deliveryByMine == that.deliveryByMine && StringUtils.isEqual(sender, that.sender) && StringUtils.isEqual(senderTel, that.senderTel) && StringUtils.isEqual(expressNo, that.expressNo);
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Accessor names differ from the fields: expressCompanyName is exposed as expressCompany,
     * expressCompanyCode as expresscompanycode, expressNo as expressno and logisticsBill as step.
     */
    public String getExpressCompany() {
        return expressCompanyName;
    }

    public String getExpresscompanycode() {
        return expressCompanyCode;
    }

    public String getExpressno() {
        return expressNo;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderTel() {
        return senderTel;
    }

    public List<LogisticsStatusEntity> getStep() {
        return logisticsBill;
    }

    public boolean isDeliveryByMine() {
        return deliveryByMine;
    }

    public void setDeliveryByMine(boolean deliveryByMine) {
        this.deliveryByMine = deliveryByMine;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExpressCompany(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public void setExpresscompanycode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public void setExpressno(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderTel(String senderTel) {
        this.senderTel = senderTel;
    }

    public void setStep(List<LogisticsStatusEntity> logisticsBill) {
        this.logisticsBill = logisticsBill;
    }

    @Override
    public String toString() {
        // Lists only company, code, number and steps; sender, phone, flags and errorMsg are left
        // out.
        return "LogisticsInfoEntity{" + "expressCompany='" + expressCompanyName + '\'' + ", expresscompanycode='" + expressCompanyCode + '\'' + ", expressno='" + expressNo + '\'' + ", step=" + logisticsBill + '}';
    }

}
